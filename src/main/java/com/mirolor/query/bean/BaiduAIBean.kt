package com.mirolor.query.bean

import java.util.ArrayList

/**
 * Holds a log_id, an entry count and a list of WordsResultBean, each wrapping one words string.
 * words_result has no default.
 */
class BaiduAIBean(
    var log_id: String = "",
    var words_result_num: Int = 0,
    var words_result: ArrayList<WordsResultBean>
) {

    override fun toString(): String {
        return "BaiduAIBean(log_id='$log_id', words_result_num=$words_result_num, words_result=$words_result)"
    }

    data class WordsResultBean(
        var words: String = ""
    ) {
        override fun toString(): String {
            return "WordsResultBean(words='$words')"
        }
    }
}
