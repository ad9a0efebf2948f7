package lk.databoxtech.dpeducation.home.subjectview
