package extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

object ViewExtensions {
    /**
     * Makes the first occurrence of the phrase in the text view's text clickable with the span.
     * The spans already on the text are kept.
     */
    @JvmStatic
    fun setLinkSpan(textView: TextView, phrase: String, span: ClickableSpan) {
        val text = SpannableString(textView.text)
        // indexOf gives -1 when the phrase is absent, and setSpan then throws
        // IndexOutOfBoundsException.
        val start = text.indexOf(phrase)
        text.setSpan(span, start, start + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        // Without LinkMovementMethod the span is drawn but taps on it do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
