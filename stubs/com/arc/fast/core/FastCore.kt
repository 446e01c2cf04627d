// Stand-in for the FastView library's FastCore (com.arc.fast.core), not served: holds the
// application context that the app's helpers read.
package com.arc.fast.core

import android.content.Context

class FastCore private constructor() {
    lateinit var context: Context
        private set

    companion object {
        @JvmStatic
        val instance = FastCore()

        @JvmStatic
        fun init(context: Context) {
            instance.context = context.applicationContext ?: context
        }
    }
}
