/*
 * Wraps a private SharedPreferences file named "configuration". It holds the first-run flag,
 * language, grade and a last lesson id for each subject. Getters return fixed defaults when a key
 * is unset. Setters write through one shared editor and commit synchronously.
 */
package lk.databoxtech.dpeducation.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class PreferencesManager(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_NAME, PRIVATE_MODE)
    /**
     * A single editor serves every setter, and each commit writes whatever changes are pending on
     * it.
     */
    private val editor = preferences.edit()

    @SuppressLint("CommitPrefEdits")
    companion object {
        private const val PREFERENCE_NAME = "configuration"

        private const val FIRST_TIME = "isFirstRun"
        private const val LANG = "lang"
        private const val GRADE = "grade"

        private const val PRIVATE_MODE = Context.MODE_PRIVATE

    }

    fun isFirstRun(): Boolean = preferences.getBoolean(FIRST_TIME, true)
    /**
     * Returns null until setLang has stored a value.
     */
    fun getLang(): String? = preferences.getString(LANG, null)
    /**
     * Returns 0 when no grade has been saved.
     */
    fun getGrade(): Int = preferences.getInt(GRADE, 0)

    fun setFirstRun() {
        editor.putBoolean(FIRST_TIME, false).commit()
        editor.commit()
    }

    fun setLang(lang: String) {
        editor.putString(LANG, lang).commit()
    }

    fun setGrade(grade: Int) {
        editor.putInt(GRADE, grade).commit()
    }

    fun getLastLessonId(subjectId: String): Int {
        // The key is built from the subject id, so "math" becomes "LAST_math". The getter and
        // setter build it the same way and must stay matched. An unknown subject gives 0.
        val key = "LAST_${subjectId}"
        return  preferences.getInt(key, 0)
    }

    fun setLastLessonId(subjectId: String, lessonId: Int ) {
        val key = "LAST_${subjectId}"
        // commit writes to disk before returning, so it blocks the calling thread.
        editor.putInt(key, lessonId).commit()
    }
}
