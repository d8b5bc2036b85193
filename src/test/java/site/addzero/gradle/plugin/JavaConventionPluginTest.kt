/*
 * Tests the java-convention plugin on an in-memory project. Each test applies the plugin by id,
 * fills in the extension and then fires afterEvaluate by hand. The tests check the resulting Java
 * settings, JUnit dependencies and sources jar. They also check the failures for a missing JDK
 * version and for a taken extension name.
 */
package site.addzero.gradle.plugin

import org.gradle.api.internal.project.ProjectInternal
import org.gradle.api.internal.provider.MissingValueException
import org.gradle.api.tasks.compile.JavaCompile
import org.gradle.api.tasks.testing.Test as TestTask
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions
import org.gradle.testfixtures.ProjectBuilder
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import site.addzero.gradle.JavaConventionExtension

class JavaConventionPluginTest {
    /**
     * The ProjectInternal cast exposes the evaluation broadcaster and state that evaluate needs.
     */
    private val project = ProjectBuilder.builder().build() as ProjectInternal

    private fun evaluate(jdkVersion: String?) = with(project) {
        pluginManager.apply("site.addzero.gradle.plugin.java-convention")
        val convention = extensions.getByType(JavaConventionExtension::class.java)
        // A null clears the value, so a later read throws MissingValueException, which
        // failsWithoutJdkVersion expects.
        convention.jdkVersion.set(jdkVersion)
        convention.junitVersion.set("5.10.2")
        // ProjectBuilder can't evaluate here.
        projectEvaluationBroadcaster.afterEvaluate(this, state)
    }

    @Test
    fun appliesTheConvention() = with(project) {
        evaluate("11")
        assertTrue(plugins.hasPlugin("java-library"))
        val compileJava = tasks.getByName("compileJava") as JavaCompile
        assertEquals("11 11", "${compileJava.sourceCompatibility} ${compileJava.targetCompatibility}")
        assertEquals("UTF-8", compileJava.options.encoding)
        assertTrue((tasks.getByName("test") as TestTask).options is JUnitPlatformOptions)
        // single() also fails the test if the scope holds more or fewer than one dependency.
        val junit = { scope: String -> configurations.getByName(scope).dependencies.single().run { "$name:$version" } }
        assertEquals("junit-jupiter-api:5.10.2 junit-jupiter-engine:5.10.2", "${junit("testImplementation")} ${junit("testRuntimeOnly")}")
        assertTrue("sourcesJar" in tasks.names)
    }

    @Test
    fun failsWithoutJdkVersion() {
        assertThrows<MissingValueException> { evaluate(null) }
    }

    @Test
    fun scriptErrorsReachGradleUnwrapped() {
        // Occupies the javaConvention extension name before the plugin is applied; the thrown
        // error's cause must then be IllegalArgumentException.
        project.extensions.add("javaConvention", "taken")
        assertTrue(assertThrows<Exception> { evaluate("11") }.cause is IllegalArgumentException)
    }
}
