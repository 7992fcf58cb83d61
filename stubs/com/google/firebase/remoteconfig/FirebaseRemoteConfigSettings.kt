// Stand-in for Firebase Remote Config's settings (the service can't be reached here). The code
// only builds default settings, which hold nothing the stand-in uses.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
