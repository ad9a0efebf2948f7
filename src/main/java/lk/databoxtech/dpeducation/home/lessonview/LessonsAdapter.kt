/*
 * Shows a list of lessons in a RecyclerView, marks the one currently playing and passes taps on a
 * row to a LessonSelected callback. onCreateViewHolder builds rows through LessonViewHolder.from,
 * and onBindViewHolder fills each row with its lesson's title and indicator, attaches the click
 * listener and records the holder in lstHolders. setPlaying stores the current lesson and rebinds
 * every row, so only the row whose lesson id matches shows the indicator.
 */
package lk.databoxtech.dpeducation.home.lessonview

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lk.databoxtech.dpeducation.core.models.Lesson
import lk.databoxtech.dpeducation.databinding.ListItemLessonBinding
import java.util.Timer

class LessonsAdapter(
    val lessons: List<Lesson>,
    private val handler: LessonSelected,
    private val context: Context
) : RecyclerView.Adapter<LessonsAdapter.LessonViewHolder>() {

    private var mHandler: Handler? = null
    private var downloading = arrayListOf<String>()
    private var downloaded = arrayListOf<String>()
    private val downloadUpdateTimer by lazy { Timer() }

    private var progress = hashMapOf<String, Int>()


    fun getItem(position: Int): Lesson {
        return lessons[position]
    }

    /**
     * Compared by id rather than by reference in onBindViewHolder; while null, no row shows the
     * indicator.
     */
    var currentLesson: Lesson? = null

    override fun getItemCount(): Int {
        return lessons.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonsAdapter.LessonViewHolder {
        return LessonViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: LessonsAdapter.LessonViewHolder, position: Int) {
        val lesson = getItem(position)

        // isCurrent is true only when a current lesson is set and its id matches; with
        // currentLesson id 7, only the row bound to lesson id 7 gets the indicator.
        holder.setLesson(
            lesson,
            currentLesson != null && currentLesson!!.id == lesson.id,
            context
        )

        // The listener captures this bind's lesson, so a recycled row registers again on each bind
        // and reports the lesson it now shows.
        holder.itemView.setOnClickListener {

            handler.onLessonSelected(lesson)
        }

        // Holders are reused across positions, so the membership check keeps each holder in the
        // list once however often it is rebound.
        if (holder !in lstHolders) lstHolders.add(holder)

    }

    fun setPlaying(lesson: Lesson) {
        currentLesson = lesson
        // Rebinds all rows because both the previously current row and the new one must change
        // their indicator.
        notifyDataSetChanged()
    }

    class LessonViewHolder(private val binding: ListItemLessonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var lesson: Lesson? = null
        fun setLesson(lesson: Lesson, isCurrent: Boolean, context: Context) {
            this.lesson = lesson
            binding.lessonName.text = lesson.title
            if (isCurrent) {
                binding.btnLessonIndicator.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so the row layout stays
                // the same size either way.
                binding.btnLessonIndicator.visibility = View.INVISIBLE
            }
        }

        fun updateProgress(progress: Int) {
            // 100 counts as finished: the download button and progress bar are hidden and the
            // delete button shown. Any other value swaps the download button for the progress bar
            // the first time, then only updates the bar.
            if (progress == 100) {
                binding.btnLessonDownload.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.btnLessonDelete.visibility = View.VISIBLE
            } else {
                if (binding.progressBar.visibility == View.GONE) {
                    binding.btnLessonDownload.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                }
                binding.progressBar.progress = progress.toFloat() + 10
            }

        }


        companion object {
            fun from(parent: ViewGroup): LessonViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    ListItemLessonBinding.inflate(layoutInflater, parent, false)
                return LessonViewHolder(binding)
            }
        }
    }

    interface LessonSelected {
        fun onLessonSelected(lesson: Lesson)
    }

    private val lstHolders = arrayListOf<LessonViewHolder>()
}
