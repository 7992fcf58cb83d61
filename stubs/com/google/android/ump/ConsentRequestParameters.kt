// Stand-in for the User Messaging Platform's ConsentRequestParameters (Google's consent service
// can't be reached here): the options of a consent info request.
package com.google.android.ump

class ConsentRequestParameters private constructor(val isTagForUnderAgeOfConsent: Boolean) {

    class Builder {
        private var tagForUnderAgeOfConsent = false

        fun setTagForUnderAgeOfConsent(tag: Boolean): Builder {
            tagForUnderAgeOfConsent = tag
            return this
        }

        fun build() = ConsentRequestParameters(tagForUnderAgeOfConsent)
    }
}
