package lk.databoxtech.dpeducation.core.helpers

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object ContextUtils {
    /**
     * A context like the given one whose resources use locale, e.g. Locale("si") reads values-si.
     */
    fun updateLocale(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
