// Part of the stand-in server for the app's backend: images the replies point to, drawn by code.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** GET /static/photo.png: a placeholder portrait. */
final class Media {

	/** Base of the URLs the replies hand out; the name resolves to this server. */
	static final String BASE = "http://search.jobportal.example";
	static final String PHOTO = BASE + "/static/photo.png";

	private Media() {
	}

	static void register(Routes routes, Store store) throws IOException {
		byte[] photo = placeholderPhoto();
		routes.http("/static/photo.png", r -> new Routes.Reply(200, "image/png", photo));
	}

	private static byte[] placeholderPhoto() throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xDDE3EA));
		g.fillRect(0, 0, 64, 64);
		g.setColor(new Color(0x8A99AB));
		g.fillOval(20, 8, 24, 24);
		g.fillOval(8, 36, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
