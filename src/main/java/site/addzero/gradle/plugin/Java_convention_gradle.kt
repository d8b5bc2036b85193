/*
 * Configures a project as a Java library as soon as it is constructed. It applies java-library,
 * registers the javaConvention extension, and immediately sets up the sources jar, UTF-8 encoding
 * and the JUnit Platform. The JDK and the JUnit dependencies are set up later, in afterEvaluate,
 * because they read jdkVersion and junitVersion from the extension, and the build script must get
 * a chance to assign those first.
 */
package site.addzero.gradle.plugin

import kotlin.script.experimental.jvm.runCompiledScript

import org.gradle.api.Project
import org.gradle.kotlin.dsl.dependencies
import org.gradle.kotlin.dsl.precompile.v1.PrecompiledProjectScript

import site.addzero.gradle.JavaConventionExtension
import site.addzero.gradle.tool.configJunitPlatform
import site.addzero.gradle.tool.configUtf8
import site.addzero.gradle.tool.configureJdk
import site.addzero.gradle.tool.configureWithSourcesJar

/**
 * Java 项目工程基建插件。
 * 提供 Java 编译规范、UTF-8 编码修复以及 JUnit 支持。
 */
class Java_convention_gradle(
    internal val target: Project,
    private val implicitReceiver: Project
) : PrecompiledProjectScript(target) {

    val javaConvention: JavaConventionExtension

    init {
        plugins {
            id("org.gradle.java-library")
        }

        // Gradle rejects a second extension with the same name, so applying this script twice to
        // one project fails here.
        javaConvention = implicitReceiver.extensions.create("javaConvention", JavaConventionExtension::class.java)

        implicitReceiver.configureWithSourcesJar()
        implicitReceiver.configUtf8()
        implicitReceiver.configJunitPlatform()

        implicitReceiver.afterEvaluate {
            // get() throws if jdkVersion has neither a value nor a convention.
            configureJdk(javaConvention.jdkVersion.get())
        }

        implicitReceiver.afterEvaluate {
            dependencies {
                // One shared version keeps the API and the engine in step, so a version V yields
                // junit-jupiter-api:V for compiling tests and junit-jupiter-engine:V only at test
                // runtime.
                val junitVersion = javaConvention.junitVersion.get()
                add("testImplementation", "org.junit.jupiter:junit-jupiter-api:$junitVersion")
                add("testRuntimeOnly", "org.junit.jupiter:junit-jupiter-engine:$junitVersion")
            }
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Allows the compiled script class to be run directly through the Kotlin scripting
            // runtime.
            runCompiledScript(Java_convention_gradle::class.java, *args)
        }
    }
}
