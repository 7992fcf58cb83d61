/*
 * Builds new value-parameter descriptors for a new owner by pairing each old parameter with a
 * TypeAndFlag. The type and flag come from the pair, and everything else comes from the old
 * parameter. A separate function climbs the enclosing classes to find a LazyJavaStaticClassScope.
 * The two functions share no state and can be called in any order.
 */
package descriptorutils

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.v0_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.y_2

object ParameterCopier {
    @JvmStatic
    fun copyValueParameters(
        newValueParametersTypes: Collection<TypeAndFlag>,
        oldValueParameters: Collection<v0_2>,
        newOwner: a_2
    ): List<ValueParameterDescriptorImpl?> {
        // The assert runs only when JVM assertions are enabled; otherwise zip stops at the shorter
        // collection, so with 3 types and 2 parameters the third type is silently dropped.
        assert(newValueParametersTypes.size == oldValueParameters.size)
        val list = newValueParametersTypes.zip(oldValueParameters)
        val result: MutableList<ValueParameterDescriptorImpl?> = ArrayList(list.size)
        for ((first, second) in list) {
            // The index is copied from the old parameter rather than counted from the loop
            // position.
            val index: Int = second.index
            val annotations = second.annotations
            val name = second.name
            val type: y_2 = first.type
            val flag: Boolean = first.isFlag
            val isCrossinline: Boolean = second.o0()
            val isNoinline: Boolean = second.m0()
            // A vararg element type is computed from the new type only when the old parameter's
            // s0() is non-null; otherwise the new parameter gets none.
            val varargElementType: y_2? =
                if (second.s0() != null) DescriptorUtilsKt.l(newOwner).k()
                    .k(first.type) else null
            result.add(
                ValueParameterDescriptorImpl(
                    newOwner,
                    null,
                    index,
                    annotations,
                    name,
                    type,
                    flag,
                    isCrossinline,
                    isNoinline,
                    varargElementType,
                    second.source
                )
            )
        }
        return result
    }

    // Walks up the outer classes until one whose static scope is a LazyJavaStaticClassScope is found.
    @JvmStatic
    fun findStaticScope(classDescriptor: d_2): LazyJavaStaticClassScope? {
        // When p yields null the search ends with null; each recursive call moves one level
        // further out, so recursion depth grows with class nesting.
        val outerClass = DescriptorUtilsKt.p(classDescriptor) ?: return null
        var memberScope: MemberScope? = outerClass.j0()
        return if (memberScope is LazyJavaStaticClassScope) {
            memberScope as LazyJavaStaticClassScope?
        } else {
            findStaticScope(
                outerClass
            )
        }
    }
}
