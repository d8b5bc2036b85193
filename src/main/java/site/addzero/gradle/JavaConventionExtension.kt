/*
 * Declares the JDK and JUnit version settings that the javaConvention block reads.
 */
package site.addzero.gradle

import org.gradle.api.provider.Property

/** javaConvention 配置块。 */
abstract class JavaConventionExtension {
    abstract val jdkVersion: Property<String>
    abstract val junitVersion: Property<String>
}
