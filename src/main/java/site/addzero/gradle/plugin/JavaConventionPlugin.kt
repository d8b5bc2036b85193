/*
 * Gradle plugin entry point that loads the precompiled Java convention script class by name and
 * constructs it, passing the same project as both the target and the implicit receiver, so the
 * script's init block does all the configuration.
 */
package site.addzero.gradle.plugin

import java.lang.reflect.InvocationTargetException

import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * Java 项目工程基建插件。
 * 提供 Java 编译规范、UTF-8 编码修复以及 JUnit 支持。
 */
class JavaConventionPlugin : Plugin<Project> {
    override fun apply(target: Project) {
        // 通过反射实例化预编译脚本，并把脚本内部抛出的原始异常向外抛出
        try {
            // The class is resolved at apply time, and only InvocationTargetException is caught,
            // so lookup or constructor-access failures propagate unchanged.
            Class.forName("site.addzero.gradle.plugin.Java_convention_gradle")
                .getDeclaredConstructor(Project::class.java, Project::class.java)
                .newInstance(target, target)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
