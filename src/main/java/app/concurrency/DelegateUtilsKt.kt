package app.concurrency

import kotlin.reflect.KProperty

/**
 * Extension function to retrieve a lazily initialized immutable property value from a [NotNullLazyValue].
 *
 * @receiver The lazy value that calculates the value.
 * @param thisRef Reference to the owner object.
 * @param property Metadata for the delegated property.
 * @return The calculated value of type [T].
 *
 * **Malayalam / മലയാളം:**
 * കണക്കുകൂട്ടൽ ഫംഗ്ഷനിൽ നിന്ന് lazily ആയി initialized ചെയ്ത immutable property വാല്യൂ
 * ലഭിക്കുന്നതിനുള്ള extension function.
 *
 * @receiver വാല്യൂ കണക്കുകൂട്ടുന്ന supplier.
 * @param thisRef ഓണർ ഒബ്ജക്റ്റിലേക്കുള്ള റഫറൻസ്.
 * @param property ഡെലിഗേറ്റഡ് property-യുടെ മെറ്റാഡാറ്റ.
 * @return [T] ടൈപ്പിന്റെ കണക്കുകൂട്ടിയ വാല്യൂ.
 */
operator fun <T> NotNullLazyValue<T>.getValue(thisRef: Any?, property: KProperty<*>): T = invoke()

/**
 * Extension function to retrieve a lazily initialized immutable property value from a [NullableLazyValue].
 *
 * @receiver The lazy value that calculates the value.
 * @param thisRef Reference to the owner object.
 * @param property Metadata for the delegated property.
 * @return The calculated value.
 *
 * **Malayalam / മലയാളം:**
 * കണക്കുകൂട്ടൽ ഫംഗ്ഷനിൽ നിന്ന് lazily ആയി initialized ചെയ്ത immutable property വാല്യൂ
 * ലഭിക്കുന്നതിനുള്ള extension function.
 *
 * @receiver വാല്യൂ കണക്കുകൂട്ടുന്ന provider.
 * @param thisRef ഓണർ ഒബ്ജക്റ്റിലേക്കുള്ള റഫറൻസ്.
 * @param property ഡെലിഗേറ്റഡ് property-യുടെ മെറ്റാഡാറ്റ.
 * @return കണക്കുകൂട്ടിയ വാല്യൂ.
 */
operator fun <T> NullableLazyValue<T>.getValue(thisRef: Any?, property: KProperty<*>): T? = invoke()
