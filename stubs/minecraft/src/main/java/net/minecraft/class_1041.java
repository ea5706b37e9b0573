// Stand-in for Minecraft 1.20.2 (see README): Window, a real GLFW window on GLFW's null platform.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import javax.imageio.ImageIO;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;
import org.lwjgl.system.MemoryUtil;

/**
 * Has no OpenGL context and shows nothing: GLFW runs on its null platform with no client API,
 * while Minecraft's window opens an OpenGL context on the display and its constructor takes far
 * more than a title.
 */
public final class class_1041 {
    private final long handle;
    /** The sizes of the icons last handed to GLFW. */
    volatile String icons = "none";

    public class_1041(String title) {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(854, 480, title, 0, 0);
    }

    public long method_4490() {
        return handle;
    }

    public void method_24286(String title) {
        GLFW.glfwSetWindowTitle(handle, title);
    }

    public void method_4491(class_3262 pack, class_8518 iconSet) throws IOException {
        List<class_7367<InputStream>> files = iconSet.getIcons(pack);
        List<ByteBuffer> pixels = new ArrayList<>();
        StringJoiner sizes = new StringJoiner(" ");
        try (GLFWImage.Buffer images = GLFWImage.malloc(files.size())) {
            for (class_7367<InputStream> file : files) {
                BufferedImage image;
                try (InputStream in = file.get()) {
                    image = ImageIO.read(in);
                }
                if (image == null) {
                    throw new IOException("An icon is not an image");
                }
                ByteBuffer rgba = MemoryUtil.memAlloc(image.getWidth() * image.getHeight() * 4);
                pixels.add(rgba);
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        int argb = image.getRGB(x, y);
                        rgba.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
                    }
                }
                images.get().set(image.getWidth(), image.getHeight(), rgba.flip());
                sizes.add(image.getWidth() + "x" + image.getHeight());
            }
            GLFW.glfwSetWindowIcon(handle, images.flip());
            icons = sizes.toString();
        } finally {
            pixels.forEach(MemoryUtil::memFree);
        }
    }
}
