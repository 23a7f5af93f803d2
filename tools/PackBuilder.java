/*
 * Compiles a line-based description of texts, fonts, images, animations and groups into the two
 * binary files the game's resource loader reads: "res", the index, and "data0", the streamed
 * bodies. main reads the statements in order and encodes each into the shared static tables. It
 * checks that every group member in the sprite, font or animation ranges is defined, and then
 * write lays the tables out by handle range. Images and fonts are drawn with AWT and packed by
 * packIndexed, while animation controls and glyph tables are bit-packed through Bits. Order
 * matters: "font" uses the latest "glyphs", and controls belong to the latest "frame" of the
 * latest "anim".
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.Deflater;

/**
 * Builds the resource pack that engine/ResourceManager reads (assets "res" and "data0") from the
 * plain-text source src/main/pack/pack.txt. It only encodes the format the game reads: see the
 * lines of pack.txt for the statements.
 *
 * Usage: java tools/PackBuilder.java SOURCE OUTPUT_DIR FONT_TTF
 */
public class PackBuilder {
	/**
	 * These are the type codes written as the first byte of each type chunk's header.
	 */
	static final int TEXT = 1, IMAGE = 2, ANIMATION = 3, FONT = 4, GROUP = 6, SPRITE = 7, RAW = 9, ANIHEADER = 11;
	/**
	 * CACHE_RAW keeps a type's bodies in res with no stream offset, and FIXED_SIZE adds a u16 item
	 * size. WEAK and STRONG are or'ed into the profile of the dependent types.
	 */
	static final int CACHE_RAW = 0x01, FIXED_SIZE = 0x04, WEAK = 0x08, STRONG = 0x10;
	/**
	 * Each type's items take consecutive handles from its FIRST value, and the tables below are
	 * indexed by handle minus that value.
	 */
	static final int RAW_FIRST = 13, IMAGE_FIRST = 231, IMAGE_COUNT = 235, SPRITE_FIRST = 467, SPRITE_COUNT = 603,
			FONT_FIRST = 1071, FONT_COUNT = 9, TEXT_FIRST = 1083, TEXT_COUNT = 704, ANIM_FIRST = 1796, ANIM_COUNT = 47,
			ANIHEADER_FIRST = 1844, GROUP_FIRST = 1846, GROUP_COUNT = 75, COUNT_RESOURCES = 1922;

	static java.awt.Font awtFont;
	static final List<byte[]> raws = new ArrayList<>();
	/**
	 * Indexed by handle minus IMAGE_FIRST; the palette value is always 0 here.
	 */
	static final int[][] images = new int[IMAGE_COUNT][]; // {raw, palette}
	/**
	 * Each sprite names its image handle and its cell index within that image.
	 */
	static final int[][] sprites = new int[SPRITE_COUNT][]; // {image, index}
	static final int[][] fonts = new int[FONT_COUNT][]; // {raw, palette}
	/**
	 * These TreeMaps are keyed by handle, and write fills unset handles in their ranges with empty
	 * items.
	 */
	static final Map<Integer, byte[]> texts = new TreeMap<>();
	static final Map<Integer, byte[]> anims = new TreeMap<>();
	static final Map<Integer, int[]> groups = new TreeMap<>();

	public static void main(String[] args) throws Exception {
		// args[2] is the TrueType file used for image words and font glyphs, args[0] is the source
		// and args[1] is the output directory.
		awtFont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new File(args[2]));
		List<String> lines = Files.readAllLines(new File(args[0]).toPath(), StandardCharsets.US_ASCII);
		int fontRaw = -1;
		ByteArrayOutputStream anim = null;
		int animId = 0, frames = 0;
		List<byte[]> frame = null;
		List<List<byte[]>> animFrames = new ArrayList<>();
		List<Integer> durations = new ArrayList<>();
		// The extra pass past the last line feeds the sentinel "end". It is not an animation
		// statement, so it flushes an animation still open at the end of the file.
		for (int n = 0; n <= lines.size(); n++) {
			String line = n < lines.size() ? lines.get(n).trim() : "end";
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] w = line.split("\\s+");
			boolean inAnim = w[0].equals("frame") || w[0].equals("sprite") || w[0].equals("rect")
					|| w[0].equals("label") || w[0].equals("fade") || w[0].equals("full");
			// Any statement other than a frame or a control closes the open animation and stores
			// its encoding; animId 0 means no animation is open.
			if (!inAnim && animId != 0) {
				anims.put(animId, encodeAnimation(animFrames, durations));
				animId = 0;
			}
			try {
				switch (w[0]) {
				case "text":
					// the text runs to the end of the line, trailing spaces included
					texts.put(Integer.parseInt(w[1]), encodeText(lines.get(n).replaceFirst("^\\s*text\\s+\\d+\\s", "")));
					break;
				case "glyphs":
					// Records the raw handle this font atlas is about to get, so the font
					// statements that follow can point at it.
					fontRaw = RAW_FIRST + raws.size();
					raws.add(packFont(Float.parseFloat(w[1]), slice(w, 2)));
					break;
				case "font":
					fonts[Integer.parseInt(w[1]) - FONT_FIRST] = new int[] { fontRaw, Integer.parseInt(w[2]) };
					break;
				case "image": {
					int image = Integer.parseInt(w[1]);
					int firstSprite = Integer.parseInt(w[2]);
					String[] cells = slice(w, 3);
					images[image - IMAGE_FIRST] = new int[] { RAW_FIRST + raws.size(), 0 };
					raws.add(packImage(cells));
					for (int i = 0; i < cells.length; i++) {
						// Cell i of the image becomes sprite firstSprite + i.
						sprites[firstSprite + i - SPRITE_FIRST] = new int[] { image, i };
					}
					break;
				}
				case "anim":
					animId = Integer.parseInt(w[1]);
					animFrames = new ArrayList<>();
					durations = new ArrayList<>();
					break;
				case "frame":
					durations.add(Integer.parseInt(w[1]));
					// frame is the list that later controls append to. A control before any frame
					// fails on the null list and is reported with its line.
					animFrames.add(frame = new ArrayList<>());
					break;
				case "sprite":
				case "fade":
				case "full":
				case "rect":
				case "label":
					frame.add(encodeControl(w));
					break;
				case "group":
					groups.put(Integer.parseInt(w[1]), parseMembers(slice(w, 2)));
					break;
				case "end":
					break;
				default:
					throw new IllegalArgumentException("unknown statement");
				}
			} catch (RuntimeException e) {
				// Any parse or index error is rethrown with the 1-based source line and its text.
				throw new RuntimeException("pack.txt line " + (n + 1) + ": " + line, e);
			}
		}
		// Only handles inside the sprite, font and animation ranges are checked; a number
		// elsewhere passes.
		for (Map.Entry<Integer, int[]> g : groups.entrySet()) {
			for (int h : g.getValue()) {
				boolean missing = h >= SPRITE_FIRST && h < SPRITE_FIRST + SPRITE_COUNT && sprites[h - SPRITE_FIRST] == null
						|| h >= FONT_FIRST && h < FONT_FIRST + FONT_COUNT && fonts[h - FONT_FIRST] == null
						|| h >= ANIM_FIRST && h < ANIM_FIRST + ANIM_COUNT && !anims.containsKey(h);
				if (missing) {
					throw new IllegalArgumentException("group " + g.getKey() + " names " + h + ", which the source does not define");
				}
			}
		}
		write(new File(args[1]));
	}

	static String[] slice(String[] w, int from) {
		String[] r = new String[w.length - from];
		System.arraycopy(w, from, r, 0, r.length);
		return r;
	}

	/**
	 * Each word is a handle or an inclusive range "a-b", so "5 7-9" gives 5, 7, 8, 9. A range
	 * whose end is below its start adds nothing.
	 */
	static int[] parseMembers(String[] w) {
		List<Integer> members = new ArrayList<>();
		for (String s : w) {
			int dash = s.indexOf('-');
			int a = Integer.parseInt(dash < 0 ? s : s.substring(0, dash));
			int b = dash < 0 ? a : Integer.parseInt(s.substring(dash + 1));
			for (int i = a; i <= b; i++) {
				members.add(i);
			}
		}
		return members.stream().mapToInt(Integer::intValue).toArray();
	}

	/** TEXT: u8 encoding 0 (one byte a char), u16 LE length, the bytes; "\n" in the source is a line break. */
	static byte[] encodeText(String s) {
		// The source's two-character sequence backslash n becomes a real newline. The length is
		// written low byte first.
		byte[] b = s.replace("\\n", "\n").getBytes(StandardCharsets.US_ASCII);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(0);
		o.write(b.length & 0xFF);
		o.write(b.length >> 8);
		o.write(b, 0, b.length);
		return o.toByteArray();
	}

	/** Writes bits MSB first. */
	static class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		/**
		 * acc holds the bits of the byte being built and count how many it has, from 0 to 7
		 * between calls.
		 */
		int acc, count;

		/**
		 * Writes the low `bits` bits of value from the highest down, and higher bits are ignored,
		 * so put(4, 0x13) writes 0011.
		 */
		Bits put(int bits, int value) {
			for (int i = bits - 1; i >= 0; i--) {
				acc = (acc << 1) | ((value >> i) & 1);
				if (++count == 8) {
					out.write(acc);
					acc = count = 0;
				}
			}
			return this;
		}

		/**
		 * Pads with zero bits to a whole byte, so 14 bits written come out as two bytes.
		 */
		byte[] bytes() {
			while (count != 0) {
				put(1, 0);
			}
			return out.toByteArray();
		}
	}

	/**
	 * Builds a 10-bit sign-and-magnitude field: bit 9 is the sign and the low bits hold the
	 * magnitude, so -3 becomes 0x203. Magnitudes must stay below 512 to keep clear of the sign
	 * bit.
	 */
	static int signMagnitude(int v) {
		return v < 0 ? 0x200 | -v : v;
	}

	/** One inline control of a RawAnimation frame. */
	static byte[] encodeControl(String[] w) {
		// Four bits name the kind (sprite 0, fade 1, rect 2, label 3, full 7), then x and y follow
		// as signed 10-bit fields. A sprite adds a 16-bit handle, giving 40 bits or 5 bytes, and
		// fade and full add an 8-bit value after it, giving 6 bytes. A rect adds a 9-bit width and
		// height, 42 bits padded to 6 bytes. A label also adds a zero 5-bit field and a 3-bit
		// align, 50 bits padded to 7 bytes.
		int x = Integer.parseInt(w[1]), y = Integer.parseInt(w[2]);
		Bits b = new Bits();
		switch (w[0]) {
		case "sprite":
			return b.put(4, 0).put(10, signMagnitude(x)).put(10, signMagnitude(y)).put(16, Integer.parseInt(w[3])).bytes();
		case "fade":
		case "full":
			return b.put(4, w[0].equals("fade") ? 1 : 7).put(10, signMagnitude(x)).put(10, signMagnitude(y))
					.put(16, Integer.parseInt(w[3])).put(8, Integer.parseInt(w[4])).bytes();
		case "rect":
			return b.put(4, 2).put(10, signMagnitude(x)).put(10, signMagnitude(y)).put(9, Integer.parseInt(w[3]))
					.put(9, Integer.parseInt(w[4])).bytes();
		default: // label x y w h align
			return b.put(4, 3).put(10, signMagnitude(x)).put(10, signMagnitude(y)).put(9, Integer.parseInt(w[3]))
					.put(9, Integer.parseInt(w[4])).put(5, 0).put(3, Integer.parseInt(w[5])).bytes();
		}
	}

	/**
	 * Layout: one frame count byte, then for each frame a big-endian u16 duration, a control count
	 * byte and the controls back to back.
	 */
	static byte[] encodeAnimation(List<List<byte[]>> frames, List<Integer> durations) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(frames.size());
		for (int f = 0; f < frames.size(); f++) {
			o.write(durations.get(f) >> 8);
			o.write(durations.get(f) & 0xFF);
			o.write(frames.get(f).size());
			for (byte[] c : frames.get(f)) {
				o.write(c, 0, c.length);
			}
		}
		return o.toByteArray();
	}

	/**
	 * Parses "#RRGGBB" by skipping its first character.
	 */
	static int rgb(String hex) {
		return Integer.parseInt(hex.substring(1), 16);
	}

	/**
	 * An image of cells side by side, each cell WxH:#RRGGBB[:oval|:frame][:word] and one sprite. A word
	 * ("_" for a space) is drawn in black or white, whichever reads on the cell's colour.
	 */
	static byte[] packImage(String[] cells) {
		// The image is as wide as all cells together and as tall as the tallest one, so shorter
		// cells leave their lower rows transparent.
		int width = 0, height = 0;
		int[][] sizes = new int[cells.length][];
		for (int i = 0; i < cells.length; i++) {
			String[] wh = cells[i].split(":")[0].split("x");
			sizes[i] = new int[] { Integer.parseInt(wh[0]), Integer.parseInt(wh[1]) };
			width += sizes[i][0];
			height = Math.max(height, sizes[i][1]);
		}
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		Bits amas = new Bits().put(8, cells.length);
		int x = 0;
		for (int i = 0; i < cells.length; i++) {
			String[] parts = cells[i].split(":");
			int w = sizes[i][0], h = sizes[i][1];
			int colour = rgb(parts[1]);
			g.setColor(new Color(colour));
			// A third part other than oval or frame is read as the word, so "16x8:#FFFFFF:OK"
			// draws OK on a filled white cell.
			String shape = parts.length > 2 && (parts[2].equals("oval") || parts[2].equals("frame")) ? parts[2] : null;
			if ("oval".equals(shape)) {
				g.fillOval(x, 0, w, h);
			} else if ("frame".equals(shape)) {
				// frame draws a 3 px border and leaves the inside transparent.
				g.fillRect(x, 0, w, 3);
				g.fillRect(x, h - 3, w, 3);
				g.fillRect(x, 0, 3, h);
				g.fillRect(x + w - 3, 0, 3, h);
			} else {
				g.fillRect(x, 0, w, h);
			}
			int wordAt = shape == null ? 2 : 3;
			String word = parts.length > wordAt ? parts[wordAt].replace('_', ' ') : null;
			if (word != null) {
				// This is a luminance out of 255 with weights 3, 6 and 1 over 10. White gives 255
				// and black text, while pure blue gives 25 and white text.
				int lum = ((colour >> 16 & 0xFF) * 3 + (colour >> 8 & 0xFF) * 6 + (colour & 0xFF)) / 10;
				g.setColor(lum > 128 ? Color.BLACK : Color.WHITE);
				// The text size is 12 at most and never more than the cell height minus 2.
				g.setFont(awtFont.deriveFont(java.awt.Font.BOLD, Math.min(12f, h - 2f)));
				FontMetrics fm = g.getFontMetrics();
				g.drawString(word, x + (w - fm.stringWidth(word)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
			}
			// Each cell adds a 1, its width and height in 12 bits each, and its rectangle x, 0,
			// x+w-1, h-1 in 10 bits each. Two zero 10-bit fields and four zero bits follow, 96
			// bits in all.
			amas.put(8, 1).put(12, w).put(12, h);
			amas.put(10, x).put(10, 0).put(10, x + w - 1).put(10, h - 1).put(10, 0).put(10, 0).put(4, 0);
			x += w;
		}
		g.dispose();
		return packIndexed(img, amas.bytes(), null, null);
	}

	/**
	 * Packs an image as the engine's PNG variant: mask, [palette count], width, height, then each
	 * chunk as u32 length + data (aMAS, PLTE, myPLTE, tRNS, IDAT, aMAF in bit order). Index 0 is
	 * the transparent colour where the image has one.
	 */
	static byte[] packIndexed(BufferedImage img, byte[] amas, int[][] palettes, byte[] amaf) {
		int w = img.getWidth(), h = img.getHeight();
		LinkedHashMap<Integer, Integer> colours = new LinkedHashMap<>();
		boolean transparent = false;
		// The transparency scan runs only when no palettes are given, and a pixel counts as
		// transparent below alpha 128.
		for (int y = 0; y < h && palettes == null; y++) {
			for (int x = 0; x < w; x++) {
				transparent |= (img.getRGB(x, y) >>> 24) < 128;
			}
		}
		// Index 0 is reserved for transparency before any pixel is indexed.
		if (transparent || palettes != null) {
			colours.put(0, 0);
		}
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			// Each row starts with a zero filter byte, as PNG image data requires, followed by one
			// index byte per pixel.
			rows.write(0);
			for (int x = 0; x < w; x++) {
				int argb = img.getRGB(x, y);
				// Opaque colours get bit 24 set, so opaque black stays distinct from the
				// transparent key 0.
				int key = (argb >>> 24) < 128 ? 0 : 0x1000000 | (argb & 0xFFFFFF);
				if (palettes != null && key != 0) {
					// With given palettes, every opaque pixel becomes index 1, which each palette
					// then colours.
					key = 1;
				}
				Integer index = colours.get(key);
				if (index == null) {
					colours.put(key, index = colours.size());
				}
				rows.write(index);
			}
		}
		if (palettes == null) {
			// Colours are listed in the order first met, and the transparent entry gets colour 0.
			int[] pal = new int[colours.size()];
			for (Map.Entry<Integer, Integer> e : colours.entrySet()) {
				pal[e.getValue()] = e.getKey() & 0xFFFFFF;
			}
			palettes = new int[][] { pal };
		}
		// Fonts skip the scan, so their tRNS chunk comes only from amaf being present.
		boolean trns = transparent || amaf != null;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// Bit 0x02 marks aMAS, 0x08 several palettes, 0x10 tRNS and 0x40 aMAF; 0x04 and 0x20 are
		// always set.
		int mask = (amas != null ? 0x02 : 0) | 0x04 | (palettes.length > 1 ? 0x08 : 0) | (trns ? 0x10 : 0) | 0x20
				| (amaf != null ? 0x40 : 0);
		o.write(mask);
		if (palettes.length > 1) {
			o.write(palettes.length);
		}
		o.write(w >> 8);
		o.write(w);
		o.write(h >> 8);
		o.write(h);
		if (amas != null) {
			chunk(o, amas);
		}
		for (int[] pal : palettes) {
			byte[] p = new byte[pal.length * 3];
			for (int i = 0; i < pal.length; i++) {
				p[i * 3] = (byte) (pal[i] >> 16);
				p[i * 3 + 1] = (byte) (pal[i] >> 8);
				p[i * 3 + 2] = (byte) pal[i];
			}
			chunk(o, p);
		}
		if (trns) {
			// One alpha byte of 0 makes palette index 0 transparent.
			chunk(o, new byte[] { 0 });
		}
		// Deflater writes the zlib format by default. The output is taken from a single deflate
		// call into a buffer 1024 bytes larger than the rows.
		Deflater d = new Deflater(9);
		d.setInput(rows.toByteArray());
		d.finish();
		byte[] buf = new byte[rows.size() + 1024];
		int len = d.deflate(buf);
		byte[] z = new byte[len];
		System.arraycopy(buf, 0, z, 0, len);
		chunk(o, z);
		if (amaf != null) {
			chunk(o, amaf);
		}
		return o.toByteArray();
	}

	static void chunk(ByteArrayOutputStream o, byte[] data) {
		// The length is a u32 big-endian, unlike the little-endian fields of res.
		o.write(data.length >>> 24);
		o.write(data.length >> 16);
		o.write(data.length >> 8);
		o.write(data.length);
		o.write(data, 0, data.length);
	}

	/**
	 * A bitmap font of DejaVu Sans at the given pixel size: one atlas of the glyphs 0x20-0x7E
	 * (each one tile as wide as its advance) and a zero-width '\n', with one palette per colour.
	 */
	static byte[] packFont(float size, String[] colours) {
		java.awt.Font f = awtFont.deriveFont(size);
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		FontMetrics fm = probe.createGraphics().getFontMetrics(f);
		// Every row of tiles is one line height tall.
		int height = fm.getAscent() + fm.getDescent();
		int atlasWidth = 256, x = 0, y = 0;
		List<int[]> cells = new ArrayList<>();
		for (char c = 0x20; c < 0x7F; c++) {
			// Advances are capped at 32 so that the advance minus 1 fits the 5-bit tile width. A
			// glyph that would overrun the 256 px row starts a new row.
			int adv = Math.min(fm.charWidth(c), 32);
			if (x + adv > atlasWidth) {
				x = 0;
				y += height;
			}
			cells.add(new int[] { c, x, y, adv });
			x += adv;
		}
		BufferedImage img = new BufferedImage(atlasWidth, y + height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setFont(f);
		g.setColor(Color.WHITE);
		for (int[] c : cells) {
			// The clip keeps each glyph inside its own tile.
			g.setClip(c[1], c[2], c[3], height);
			g.drawString(String.valueOf((char) c[0]), c[1], c[2] + fm.getAscent());
		}
		g.dispose();
		ByteArrayOutputStream amaf = new ByteArrayOutputStream();
		// 95 printable glyphs plus the newline give a count byte of 96.
		amaf.write(cells.size() + 1);
		amaf.write(height);
		// The newline entry has zero advance and no tile, so it takes 32 bits, 4 bytes.
		byte[] newline = new Bits().put(1, 0).put(9, 0).put(6, 0).put(16, '\n').bytes();
		amaf.write(newline, 0, newline.length);
		for (int[] c : cells) {
			// Space and zero-width glyphs get no tile.
			boolean tile = c[3] > 0 && c[0] != ' ';
			Bits b = new Bits().put(1, 0).put(9, c[3]).put(6, tile ? 1 : 0).put(16, c[0]);
			if (tile) {
				// A tiled glyph adds x and y in 10 bits and width and height minus 1 in 5 bits, 72
				// bits in all, so the line height must be at most 32.
				b.put(10, c[1]).put(10, c[2]).put(5, c[3] - 1).put(5, height - 1).put(5, 0).put(5, 0);
			}
			byte[] bytes = b.bytes();
			amaf.write(bytes, 0, bytes.length);
		}
		int[][] palettes = new int[colours.length][];
		for (int i = 0; i < colours.length; i++) {
			// Each palette is {transparent, colour}. Glyphs were drawn white and all map to index
			// 1, so the palette alone picks the colour.
			palettes[i] = new int[] { 0, rgb(colours[i]) };
		}
		return packIndexed(img, null, palettes, amaf.toByteArray());
	}

	// ---- res / data0 ----

	static void u16(ByteArrayOutputStream o, int v) {
		// Little-endian, low byte first; write keeps only the low 8 bits of its argument.
		o.write(v);
		o.write(v >> 8);
	}

	static void u24(ByteArrayOutputStream o, int v) {
		u16(o, v);
		o.write(v >> 16);
	}

	static void typeChunk(ByteArrayOutputStream res, byte[] body) {
		// Tag 2 marks a type chunk, followed by its body length as a u32 little-endian.
		res.write(2);
		res.write(body.length);
		res.write(body.length >> 8);
		res.write(body.length >> 16);
		res.write(body.length >>> 24);
		res.write(body, 0, body.length);
	}

	/** Header of a type chunk: type, profile, [fixed size], [stream offset], first, count. */
	static ByteArrayOutputStream header(int type, int profile, int fixedSize, int streamOffset, int first, int count) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(type);
		b.write(profile);
		// Streamed types, those without CACHE_RAW, carry a u24 offset into data0, while cached
		// types keep their item bodies in res after the header.
		if ((profile & FIXED_SIZE) != 0) {
			u16(b, fixedSize);
		}
		if ((profile & CACHE_RAW) == 0) {
			u24(b, streamOffset);
		}
		u16(b, first);
		u16(b, count);
		return b;
	}

	static void write(File dir) throws Exception {
		dir.mkdirs();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		ByteArrayOutputStream res = new ByteArrayOutputStream();
		List<byte[]> chunks = new ArrayList<>();

		// streamed RAWs, then streamed ANIMATIONs: data0 in rising handle order
		ByteArrayOutputStream b = header(RAW, 0, 0, data.size(), RAW_FIRST, raws.size());
		for (byte[] r : raws) {
			u16(b, r.length);
			data.write(r, 0, r.length);
		}
		chunks.add(b.toByteArray());
		// Animations start right after all raws. Every handle in the range gets a length, 0 where
		// no anim statement defined it.
		b = header(ANIMATION, 0, 0, data.size(), ANIM_FIRST, ANIM_COUNT);
		for (int i = 0; i < ANIM_COUNT; i++) {
			byte[] a = anims.getOrDefault(ANIM_FIRST + i, new byte[0]);
			u16(b, a.length);
			data.write(a, 0, a.length);
		}
		chunks.add(b.toByteArray());

		b = header(TEXT, CACHE_RAW, 0, 0, TEXT_FIRST, TEXT_COUNT);
		for (int i = 0; i < TEXT_COUNT; i++) {
			byte[] t = texts.getOrDefault(TEXT_FIRST + i, new byte[0]);
			u16(b, t.length);
			b.write(t, 0, t.length);
		}
		chunks.add(b.toByteArray());
		chunks.add(dependent(IMAGE, WEAK, IMAGE_FIRST, images));
		chunks.add(dependent(SPRITE, STRONG, SPRITE_FIRST, sprites));
		chunks.add(dependent(FONT, WEAK, FONT_FIRST, fonts));

		// A single fixed 3-byte item of zeros.
		b = header(ANIHEADER, CACHE_RAW | FIXED_SIZE, 3, 0, ANIHEADER_FIRST, 1);
		b.write(new byte[3], 0, 3);
		chunks.add(b.toByteArray());

		b = header(GROUP, CACHE_RAW, 0, 0, GROUP_FIRST, GROUP_COUNT);
		for (int i = 0; i < GROUP_COUNT; i++) {
			int[] m = groups.getOrDefault(GROUP_FIRST + i, new int[0]);
			// Each group item holds its size in bytes, its member count, then one u16 handle per
			// member.
			u16(b, 2 + 2 * m.length);
			u16(b, m.length);
			for (int h : m) {
				u16(b, h);
			}
		}
		chunks.add(b.toByteArray());

		// GENERAL: profile, count, one stream [0, size)
		ByteArrayOutputStream general = new ByteArrayOutputStream();
		// The GENERAL body holds profile 0, the total handle count, one stream, its start 0 and
		// its end at the size of data0: 10 bytes.
		general.write(0);
		u16(general, COUNT_RESOURCES);
		general.write(1);
		u24(general, 0);
		u24(general, data.size());
		res.write(1);
		byte[] g = general.toByteArray();
		// The section's u32 length is written as one byte and three zero bytes, which is enough
		// for the 10-byte body.
		res.write(g.length);
		res.write(0);
		res.write(0);
		res.write(0);
		res.write(g, 0, g.length);
		// Type chunks follow in this order: raws, animations, texts, images, sprites, fonts, the
		// animation header, groups.
		for (byte[] c : chunks) {
			typeChunk(res, c);
		}
		try (FileOutputStream o = new FileOutputStream(new File(dir, "res"))) {
			res.writeTo(o);
		}
		try (FileOutputStream o = new FileOutputStream(new File(dir, "data0"))) {
			data.writeTo(o);
		}
	}

	/** A cached type of one-byte items that depend on another handle; unused items depend on 0. */
	static byte[] dependent(int type, int dependency, int first, int[][] items) {
		// Each item is the u16 handle it depends on plus one byte, both 0 for an unset slot, under
		// a declared fixed size of 1.
		ByteArrayOutputStream b = header(type, CACHE_RAW | FIXED_SIZE | dependency, 1, 0, first, items.length);
		for (int[] item : items) {
			u16(b, item == null ? 0 : item[0]);
			b.write(item == null ? 0 : item[1]);
		}
		return b.toByteArray();
	}
}
