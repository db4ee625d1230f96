/*
 * Checks which template string NativeTemplates.getTemplate returns for each picture mode, always
 * with a fresh RenderContext and 1 as the second argument. Modes 3, 5 and 16 share one instance, 4
 * and 15 each get their own, and 0, 7 and -1 fall back to one more. Each template is recognised by
 * a text fragment it contains, and the final loop checks that the four are pairwise unequal.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.template.layouts;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.model.RenderContext;

import org.junit.Test;

/** The native template each picture mode gets: a shared, row or card one, or the fallback. */
public class NativeTemplatesTest {

    private final NativeTemplates templates = new NativeTemplates();

    private String template(int pictureMode) {
        return templates.getTemplate(new RenderContext(), 1, pictureMode);
    }

    @Test
    public void getTemplateAnswersEachPictureModeWithItsTemplate() {
        String shared = template(3);
        // assertSame requires the very same String instance, not merely equal text.
        assertSame(shared, template(5));
        assertSame(shared, template(16));
        assertTrue(shared.contains("id: \"bg_image\""));

        String row = template(4);
        assertTrue(row.contains("\"sdk_version\": \"2.0.0\""));
        String card = template(15);
        assertTrue(card.contains("background: \"#44ffa000\""));

        String fallback = template(0);
        assertTrue(fallback.contains("alignItems: \"center\""));
        assertSame(fallback, template(7));
        assertSame(fallback, template(-1));

        String[] all = {shared, row, card, fallback};
        // Each pair is compared once because j starts at i + 1, so four templates give six
        // comparisons.
        for (int i = 0; i < all.length; i++) {
            for (int j = i + 1; j < all.length; j++) {
                assertNotEquals(all[i], all[j]);
            }
        }
    }
}
