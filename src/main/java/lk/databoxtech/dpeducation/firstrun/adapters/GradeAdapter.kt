/*
 * Turns a list of grade numbers into rows for a list or spinner, with one extra disabled row at
 * position 0 ahead of them. getCount adds that row, getItem shifts every other position back by
 * one and returns null for 0, and isEnabled blocks selecting it. getView fills a row only when
 * getItem gives a value, so row 0 keeps its layout's own text.
 */
package lk.databoxtech.dpeducation.firstrun.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import lk.databoxtech.dpeducation.R

class GradeAdapter(context: Context, grades: ArrayList<Int>) : ArrayAdapter<Int>(context, 0, grades) {
    val layoutInflater: LayoutInflater

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_grade, parent, false)
        }
        // With grades [1, 2], position 2 reads index 1 and the row shows "Grade 2".
        val grade = getItem(position)
        grade?.let { setItemForGrade(convertView, it) }
        return convertView!!
    }

    private fun setItemForGrade(view: View?, grade: Int) {
        val tvGrade = view!!.findViewById<TextView>(R.id.tvGrade)
        tvGrade.text = "Grade $grade"
    }

    // Position 0 is a non-selectable placeholder row, so real items are shifted by one
    override fun getItem(position: Int): Int? {
        return if (position == 0) null else super.getItem(position - 1)
    }

    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }

    override fun getCount(): Int {
        return super.getCount() + 1
    }

    init {
        layoutInflater = LayoutInflater.from(context)
    }
}
