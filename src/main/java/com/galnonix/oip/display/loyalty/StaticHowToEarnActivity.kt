/*
 * Builds a static screen whose title is one string made of colored pieces. onCreate inflates the
 * layout, sets up the toolbar and the status bar, and then calls applyTitle. applyTitle joins five
 * pieces taken from string resources. The pieces alternate between the plain title color and an
 * uppercased highlight color.
 */
package com.galnonix.oip.display.loyalty

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galnonix.oip.AppResources
import com.galnonix.oip.display.NavigableActivity
import com.galnonix.utilitylibrary.UiUtils

class StaticHowToEarnActivity : NavigableActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById lookups below, or they find no views.
        setContentView(AppResources.Layout2.activity_how_to_earn_static)

        setSupportActionBar(findViewById(AppResources.Id.toolbar))
        enableHomeButton()

        applyTitle()
        UiUtils.makeStatusBarTransparent(window)
        applyLightStatusBar(window)
    }

    private fun applyTitle() {
        // BufferType.SPANNABLE asks the TextView to store the text as a Spannable, so the color
        // spans built below stay on the displayed text.
        findViewById<TextView>(AppResources.Id.howToEarnTitle).setText(buildTitle(), TextView.BufferType.SPANNABLE)
    }

    private fun buildTitle(): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()

        // The append order sets the visual order: part1, part2, part1 again, part3, part4. append
        // copies each part's span into the builder along with its text.
        return spannableStringBuilder
            .append(buildTitlePart1())
            .append(buildTitlePart2())
            .append(buildRepeatedTitlePart())
            .append(buildTitlePart3())
            .append(buildTitlePart4())
    }

    private fun buildTitlePart1(): SpannableString {
        val titlePart1String = getString(AppResources.StringResources.static_how_to_earn_title_part1)
        val spannableString = SpannableString(titlePart1String)
        // The span covers the whole string, from 0 to its length. An empty resource string gives a
        // zero-length span.
        spannableString.setSpan(titleColorSpan(), 0, titlePart1String.length, 0)
        return spannableString
    }

    private fun buildTitlePart2(): SpannableString {
        val titlePart2 = getString(AppResources.StringResources.static_how_to_earn_title_part2)
        // The text is uppercased before the span is set, so the span end matches the uppercased
        // length. That length can differ from the original, for example when a German ß becomes
        // SS.
        val upperCase = titlePart2.toUpperCase()
        val spannableString = SpannableString(upperCase)
        spannableString.setSpan(highlightColorSpan(), 0, upperCase.length, 0)
        return spannableString
    }

    private fun buildRepeatedTitlePart(): SpannableString {
        // This reads the part1 resource again, so the same text appears twice in the title, both
        // times in the title color.
        val repeatedTitlePart = getString(AppResources.StringResources.static_how_to_earn_title_part1)
        val spannableString = SpannableString(repeatedTitlePart)
        spannableString.setSpan(titleColorSpan(), 0, repeatedTitlePart.length, 0)
        return spannableString
    }

    private fun buildTitlePart3(): SpannableString {
        val titlePart3 = getString(AppResources.StringResources.static_how_to_earn_title_part3)
        val upperCase = titlePart3.toUpperCase()
        val spannableString = SpannableString(upperCase)
        spannableString.setSpan(highlightColorSpan(), 0, upperCase.length, 0)
        return spannableString
    }

    private fun buildTitlePart4(): SpannableString {
        val titlePart4 = getString(AppResources.StringResources.static_how_to_earn_title_part4)
        val spannableString = SpannableString(titlePart4)
        spannableString.setSpan(titleColorSpan(), 0, titlePart4.length, 0)
        return spannableString
    }

    /**
     * Each call makes a new span, so each title piece has its own span instance. The color is
     * resolved through this activity's context.
     */
    fun titleColorSpan() =
        ForegroundColorSpan(ContextCompat.getColor(this, AppResources.ColorResources.static_how_to_earn_title_text_color))

    fun highlightColorSpan() =
        ForegroundColorSpan(ContextCompat.getColor(this, AppResources.ColorResources.static_how_to_earn_title_text_highlighted_color))
}
