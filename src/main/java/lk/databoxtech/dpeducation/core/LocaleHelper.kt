package lk.databoxtech.dpeducation.core

import android.content.Context
import lk.databoxtech.dpeducation.core.helpers.ContextUtils
import java.util.Locale

object LocaleHelper {
    /**
     * A context whose resources use the language code lang (en, si or ti).
     */
    fun setLocale(context: Context, lang: String): Context = ContextUtils.updateLocale(context, Locale(lang))
}
