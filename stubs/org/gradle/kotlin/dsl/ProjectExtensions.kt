// Stand-in for Gradle's Kotlin DSL, which only a Gradle distribution ships.
package org.gradle.kotlin.dsl

import org.gradle.api.Project
import org.gradle.api.artifacts.dsl.DependencyHandler

fun Project.dependencies(block: DependencyHandler.() -> Unit) = dependencies.block()
