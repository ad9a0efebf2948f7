/*
 * Shows subjects in a RecyclerView, each row with its name and a picture fetched by subject id
 * through the supplied Coil ImageLoader. The adapter keeps the full list and a filtered list;
 * filter swaps the filtered list and redraws every row, and getItemCount and onBindViewHolder read
 * only the filtered list. A tap on a row passes the subject at that position to the
 * SubjectSelected callback.
 */
package lk.databoxtech.dpeducation.home.subjects

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.ImageRequest
import lk.databoxtech.dpeducation.core.models.Subject
import lk.databoxtech.dpeducation.databinding.ListItemSubjectBinding

class SubjectsAdapter(
    private val subjects: List<Subject>,
    private val handler: SubjectSelected,
    private val imageLoader: ImageLoader
) :
    RecyclerView.Adapter<SubjectsAdapter.SubjectViewHolder>() {
    /**
     * Starts as the full list, so every subject shows until filter is first called.
     */
    private var filteredSubjects: List<Subject> = subjects

    fun filter(parent: String) {
        // An empty parent clears the filter; otherwise only subjects whose parent equals it
        // exactly are kept, so filter("A") on parents A, B, A leaves two rows.
        filteredSubjects = if (parent == "") subjects else {
            val subjects: MutableList<Subject> = mutableListOf()
            for (subject in this.subjects) {
                if (subject.parent == parent) subjects.add(subject)
            }
            subjects
        }
        // Redraws every row, since the new list may differ from the old one in any way.
        notifyDataSetChanged()
    }

    class SubjectViewHolder (
        private val binding: ListItemSubjectBinding,
        private val imageLoader: ImageLoader
    ) : RecyclerView.ViewHolder(binding.root) {
        fun setSubject(subject: Subject) {
            val subjectImage = binding.subjectImage
            // The image address is built from the subject id, and the request loads into this
            // row's image view.
            val imgUrl = "https://school.example/files/subjects/${subject.id}.jpg"
            imageLoader.enqueue(
                ImageRequest.Builder(subjectImage.context)
                    .data(imgUrl)
                    .target(subjectImage)
                    .build()
            )
            val subjectName = binding.subjectName
            subjectName.text = subject.name
        }
        companion object {
            fun from(parent: ViewGroup, imageLoader: ImageLoader): SubjectViewHolder {
                val binding = ListItemSubjectBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return SubjectViewHolder(binding, imageLoader)
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredSubjects.size
    }

    private fun getItem(position: Int): Subject {
        return filteredSubjects[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder {
        return SubjectViewHolder.from(parent, imageLoader)
    }

    override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
        holder.setSubject(getItem(position))
        // The click looks up the subject by the position this row was bound at.
        holder.itemView.setOnClickListener { handler.onSubjectSelected(getItem(position)) }
    }

    fun interface SubjectSelected {
        fun onSubjectSelected(subject: Subject)
    }
}
