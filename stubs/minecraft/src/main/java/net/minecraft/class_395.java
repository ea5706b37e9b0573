// Stand-in for Minecraft 1.20.2 (see README): TrueTypeFont; it keeps what it is given and renders no glyph.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.lwjgl.stb.STBTTFontinfo;

import static org.lwjgl.stb.STBTruetype.*;

public class class_395 implements class_390 {
    private final String description;

    /**
     * Ignores buffer and excludedCharacters, both of which Minecraft's TrueTypeFont keeps.
     */
    public class_395(ByteBuffer buffer, STBTTFontinfo info, float size, float oversample, float shiftX, float shiftY, String excludedCharacters) {
        ByteBuffer name = stbtt_GetFontNameString(info, STBTT_PLATFORM_ID_MICROSOFT, STBTT_MS_EID_UNICODE_BMP, STBTT_MS_LANG_ENGLISH, 4);
        description = (name == null ? "?" : StandardCharsets.UTF_16BE.decode(name).toString())
                + " size=" + size + " oversample=" + oversample + " shift=" + shiftX + "," + shiftY;
    }

    @Override
    public String toString() {
        return description;
    }
}
