/*
 * Checks that TextSearcher.setText turns each [EC<n>] marker into a NonUnderlinedClickableSpan
 * covering exactly that marker, tagged with it, and sets LinkMovementMethod. Text without markers
 * gets no spans of any kind and no movement method. The second test puts other bracket tags
 * between the markers and checks that the link offsets still match the raw body.
 */
package com.belbelor.studio.ptiflexmaker.UrduKeyBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextSearcherTest {

    @Test
    public void markersBecomeLinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        TextSearcher searcher = new TextSearcher(activity, false);

        // In "ab[EC1]c[EC2]" the expected spans are [EC1] at 2 to 7 and [EC2] at 8 to 13.
        searcher.setText("links", "ab[EC1]c[EC2]", text, new ImageView(activity));

        assertLinks(text, "ab[EC1]c[EC2]", 2);

        // The same TextView is reused, so this checks that a later call clears the earlier links
        // and movement method.
        searcher.setText("plain", "no marker here", text, new ImageView(activity));

        // Object.class counts spans of every type, not just the link class.
        assertEquals(0, ((Spanned) text.getText()).getSpans(0, text.length(), Object.class).length);
        assertNull(text.getMovementMethod());
    }

    @Test
    public void tagsAfterMarkersKeepEachLinkInPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        // The expected offsets come from this unchanged body, for example [EC2] at 17, so tags
        // such as [Q1] and [H2] must not shift any link.
        String body = "ab[EC1] cd[Q1] ef[EC2] gh[H2] ij[EC3]";

        new TextSearcher(activity, false).setText("tags", body, text, new ImageView(activity));

        assertLinks(text, body, 3);
    }

    /** The text shows one link span on each of the body's markers [EC1] to [EC<markers>]. */
    private void assertLinks(TextView text, String body, int markers) {
        Spanned shown = (Spanned) text.getText();
        TextSearcher.NonUnderlinedClickableSpan[] spans =
                shown.getSpans(0, shown.length(), TextSearcher.NonUnderlinedClickableSpan.class);
        // spans[i] is paired with [EC(i+1)], so the check relies on getSpans returning the links
        // in text order.
        assertEquals(markers, spans.length);
        for (int i = 0; i < markers; i++) {
            String marker = "[EC" + (i + 1) + "]";
            assertEquals(marker, spans[i].getTag());
            assertEquals(body.indexOf(marker), shown.getSpanStart(spans[i]));
            assertEquals(body.indexOf(marker) + marker.length(), shown.getSpanEnd(spans[i]));
        }
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
    }
}
