// Stand-in for Gradle's Kotlin DSL, which only a Gradle distribution ships.
package org.gradle.kotlin.dsl.precompile.v1

import org.gradle.api.Project

/** 预编译脚本基类：脚本本身即 target。 */
open class PrecompiledProjectScript(target: Project) : Project by target {
    fun plugins(block: PluginsScope.() -> Unit) = PluginsScope().block()

    inner class PluginsScope {
        fun id(id: String) = pluginManager.apply(id)
    }
}
