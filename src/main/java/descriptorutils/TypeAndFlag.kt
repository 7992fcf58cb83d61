/*
 * Holds a type and a boolean, one per new parameter for copyValueParameters.
 */
package descriptorutils

import kotlin.reflect.jvm.internal.impl.types.y_2

class TypeAndFlag(val type: y_2, val isFlag: Boolean)
