package lk.databoxtech.dpeducation.core.helpers

/**
 * Base for companions that hand out one instance: the first getInstance call creates it from its
 * argument, later calls return that same instance and ignore theirs.
 */
open class SingletonHolder<T, A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: creator(arg).also { instance = it }
        }
}
