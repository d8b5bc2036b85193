/*
 * Project helpers for a sources jar, UTF-8 compiling, JUnit Platform tests and JDK compatibility.
 * Helpers using the java lookup need a Java plugin applied first, since getByType throws
 * otherwise.
 */
package site.addzero.gradle.tool

import org.gradle.api.JavaVersion
import org.gradle.api.Project
import org.gradle.api.plugins.JavaPluginExtension
import org.gradle.api.tasks.compile.JavaCompile
import org.gradle.api.tasks.testing.Test

private val Project.java get() = extensions.getByType(JavaPluginExtension::class.java)

fun Project.configureWithSourcesJar() = java.withSourcesJar()

fun Project.configUtf8() = tasks.withType(JavaCompile::class.java).configureEach { it.options.encoding = "UTF-8" }

fun Project.configJunitPlatform() = tasks.withType(Test::class.java).configureEach { it.useJUnitPlatform() }

fun Project.configureJdk(jdkVersion: String) = with(java) {
    sourceCompatibility = JavaVersion.toVersion(jdkVersion)
    // Reuses the parsed source value so the two always match; for example, "11" sets both to 11.
    targetCompatibility = sourceCompatibility
}
