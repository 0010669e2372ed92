package cn.selnolin.cloud.stub.server;

import cn.selnolin.cloud.HWDrawPathModelOuterClass.DrawPath;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.HWDrawPath;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.HWDrawPathModel;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.PathModel;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.State;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.imageio.ImageIO;

/*
 * Stand-in for the app's backend: what its image and handwriting services made from a page's
 * stored strokes (HWDrawPathModel): the PNG preview, the SVG export, the lines of writing that the
 * recognition and search answers are computed from; plus the plain generated images it is seeded
 * with and the slide captcha pictures.
 */
final class Render {
    static final int PREVIEW_WIDTH = 600;

    /** One pen-down run of points, in canvas units. */
    static final class Stroke {
        int color;
        float width;
        final List<float[]> points = new ArrayList<>();
        float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
    }

    /** A line of writing: strokes whose boxes share a band of height. */
    static final class Line {
        float x0, y0, x1, y1;
        int strokes;

        String box() {
            return fmt(x0) + "," + fmt(y0) + "/" + fmt(x1) + "," + fmt(y0) + "/" + fmt(x1) + "," + fmt(y1) + "/" + fmt(x0) + "," + fmt(y1);
        }
    }

    static List<Stroke> strokes(HWDrawPathModel model) {
        List<Stroke> out = new ArrayList<>();
        for (HWDrawPath group : model.getDrawPathsList()) {
            for (DrawPath path : group.getDrawPathsList()) {
                Stroke s = null;
                for (PathModel p : path.getPathsList()) {
                    if (p.getS() == State.hover) {
                        s = null;
                        continue;
                    }
                    if (s == null) {
                        s = new Stroke();
                        s.color = path.getColor();
                        s.width = path.getWidth();
                        out.add(s);
                    }
                    s.points.add(new float[]{p.getX(), p.getY()});
                    s.x0 = Math.min(s.x0, p.getX());
                    s.y0 = Math.min(s.y0, p.getY());
                    s.x1 = Math.max(s.x1, p.getX());
                    s.y1 = Math.max(s.y1, p.getY());
                    if (p.getS() == State.leaves) {
                        s = null;
                    }
                }
            }
        }
        return out;
    }

    static List<Line> lines(List<Stroke> strokes) {
        List<Stroke> sorted = new ArrayList<>(strokes);
        sorted.sort(Comparator.comparingDouble(s -> s.y0));
        List<Line> lines = new ArrayList<>();
        for (Stroke s : sorted) {
            float cy = (s.y0 + s.y1) / 2;
            Line line = null;
            for (Line l : lines) {
                if (cy >= l.y0 && cy <= l.y1) {
                    line = l;
                    break;
                }
            }
            if (line == null) {
                line = new Line();
                line.x0 = s.x0;
                line.y0 = s.y0;
                line.x1 = s.x1;
                line.y1 = s.y1;
                lines.add(line);
            }
            line.x0 = Math.min(line.x0, s.x0);
            line.y0 = Math.min(line.y0, s.y0);
            line.x1 = Math.max(line.x1, s.x1);
            line.y1 = Math.max(line.y1, s.y1);
            line.strokes++;
        }
        lines.sort(Comparator.comparingDouble(l -> l.y0));
        return lines;
    }

    /** The recognised text of one line, in the page's recognition language. */
    static String lineText(String language, int index, int strokes) {
        // No handwriting is actually read here: the text only numbers the line and counts its
        // strokes, where a recognition service would return the words written.
        String lang = language == null ? "" : language;
        if (lang.startsWith("zh")) return "第" + index + "行：" + strokes + "笔";
        if (lang.startsWith("ja")) return index + "行目：" + strokes + "画";
        if (lang.startsWith("ko")) return index + "번째 줄: " + strokes + "획";
        return "Line " + index + ": " + strokes + (strokes == 1 ? " stroke" : " strokes");
    }

    /** Canvas size: the model's, else the page's, else the extent of the ink. */
    static int[] canvas(HWDrawPathModel model, int pageWidth, int pageHeight, List<Stroke> strokes) {
        int w = model.getCanvas().getWidth() > 0 ? model.getCanvas().getWidth() : pageWidth;
        int h = model.getCanvas().getHeight() > 0 ? model.getCanvas().getHeight() : pageHeight;
        if (w <= 0 || h <= 0) {
            float mx = 1, my = 1;
            for (Stroke s : strokes) {
                mx = Math.max(mx, s.x1);
                my = Math.max(my, s.y1);
            }
            w = (int) (mx * 1.1f) + 1;
            h = (int) (my * 1.1f) + 1;
        }
        return new int[]{w, h};
    }

    static byte[] png(List<Stroke> strokes, int[] canvas, BufferedImage background) throws IOException {
        float scale = PREVIEW_WIDTH / (float) canvas[0];
        int height = Math.max(1, Math.min(4000, Math.round(canvas[1] * scale)));
        BufferedImage img = new BufferedImage(PREVIEW_WIDTH, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, PREVIEW_WIDTH, height);
        if (background != null) {
            g.drawImage(background, 0, 0, PREVIEW_WIDTH, height, null);
        }
        for (Stroke s : strokes) {
            g.setColor(color(s.color));
            g.setStroke(new BasicStroke(Math.max(1.5f, s.width * 20 * scale), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            Path2D.Float path = new Path2D.Float();
            path.moveTo(s.points.get(0)[0] * scale, s.points.get(0)[1] * scale);
            for (float[] p : s.points) path.lineTo(p[0] * scale, p[1] * scale);
            g.draw(path);
        }
        g.dispose();
        return encode(img);
    }

    static String svg(List<Stroke> strokes, int[] canvas) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"")
                .append(canvas[0]).append("\" height=\"").append(canvas[1]).append("\" viewBox=\"0 0 ")
                .append(canvas[0]).append(' ').append(canvas[1]).append("\">\n<rect width=\"100%\" height=\"100%\" fill=\"#ffffff\"/>\n");
        float minWidth = 1.5f * canvas[0] / PREVIEW_WIDTH;
        for (Stroke s : strokes) {
            Color c = color(s.color);
            sb.append(String.format(Locale.ROOT, "<polyline fill=\"none\" stroke=\"#%02x%02x%02x\" stroke-opacity=\"%.2f\" stroke-width=\"%s\" stroke-linecap=\"round\" stroke-linejoin=\"round\" points=\"",
                    c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha() / 255f, fmt(Math.max(minWidth, s.width * 20))));
            for (float[] p : s.points) sb.append(fmt(p[0])).append(',').append(fmt(p[1])).append(' ');
            sb.setLength(sb.length() - 1);
            sb.append("\"/>\n");
        }
        return sb.append("</svg>\n").toString();
    }

    /** A stored colour of 0 or with no alpha is drawn opaque. */
    private static Color color(int argb) {
        return (argb >>> 24) == 0 ? new Color(argb & 0xffffff) : new Color(argb, true);
    }

    private static String fmt(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    static byte[] encode(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Seed pictures: kind 0 a plain colour, 1 ruled lines, 2 a grid, 3 dots, 4 a gradient with circles. */
    static BufferedImage seed(int w, int h, int kind, int rgb, long seed) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color base = new Color(rgb);
        g.setColor(kind == 0 ? base : Color.WHITE);
        g.fillRect(0, 0, w, h);
        int step = Math.max(8, w / 20);
        g.setColor(base);
        if (kind == 1) {
            for (int y = step * 2; y < h; y += step) g.drawLine(step, y, w - step, y);
        } else if (kind == 2) {
            for (int x = 0; x < w; x += step) g.drawLine(x, 0, x, h);
            for (int y = 0; y < h; y += step) g.drawLine(0, y, w, y);
        } else if (kind == 3) {
            for (int x = step; x < w; x += step) for (int y = step; y < h; y += step) g.fillOval(x - 1, y - 1, 3, 3);
        } else if (kind == 4) {
            g.setPaint(new GradientPaint(0, 0, base, w, h, base.darker().darker()));
            g.fillRect(0, 0, w, h);
            Random r = new Random(seed);
            for (int i = 0; i < 12; i++) {
                g.setColor(new Color(r.nextInt(256), r.nextInt(256), r.nextInt(256), 120));
                int d = w / 12 + r.nextInt(w / 6);
                g.fill(new Ellipse2D.Float(r.nextInt(w) - d / 2f, r.nextInt(h) - d / 2f, d, d));
            }
        }
        g.dispose();
        return img;
    }

    static final int CAPTCHA_W = 320, CAPTCHA_H = 160, PIECE = 50;

    /** The captcha background with the gap at (x, y) shaded, and the piece cut from it. */
    static BufferedImage[] captcha(int x, int y, long seed) {
        BufferedImage big = seed(CAPTCHA_W, CAPTCHA_H, 4, new Random(seed).nextInt(0xffffff), seed);
        BufferedImage piece = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_ARGB);
        RoundRectangle2D.Float shape = new RoundRectangle2D.Float(1, 1, PIECE - 2, PIECE - 2, 12, 12);
        Graphics2D pg = piece.createGraphics();
        pg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        pg.setClip(shape);
        pg.drawImage(big, -x, -y, null);
        pg.setClip(null);
        pg.setColor(Color.WHITE);
        pg.setStroke(new BasicStroke(2));
        pg.draw(shape);
        pg.dispose();
        Graphics2D g = big.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(x, y);
        g.setColor(new Color(0, 0, 0, 140));
        g.fill(shape);
        g.setColor(new Color(255, 255, 255, 200));
        g.draw(shape);
        g.dispose();
        return new BufferedImage[]{big, piece};
    }
}
