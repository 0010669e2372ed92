package cn.selnolin.cloud.stub.pen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Test data for the pen stand-ins: a strokes file. One point a line, "x y pressure", each a
 * fraction (0..1) of the page's width, height and the pen's full pressure; a blank line lifts the
 * pen; a line "page" turns to the next page; lines starting with # are comments. Each pen turns the
 * fractions into its own units.
 */
public final class Strokes {

    /** One pen-down to pen-up on a page (0 for the first); each point is {x, y, pressure}. */
    public static final class Stroke {
        public final int page;
        public final List<float[]> points = new ArrayList<>();

        Stroke(int page) {
            this.page = page;
        }
    }

    public final List<Stroke> strokes = new ArrayList<>();

    /** Reads a strokes file from the test class path, e.g. "pen/strokes.txt". */
    public static Strokes resource(String name) throws IOException {
        try (InputStream in = Strokes.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("no strokes file " + name);
            }
            return read(in);
        }
    }

    public static Strokes read(InputStream in) throws IOException {
        Strokes result = new Strokes();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        int page = 0;
        Stroke stroke = null;
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("#")) {
                continue;
            }
            if (line.isEmpty() || line.equals("page")) {
                stroke = null;
                if (line.equals("page")) {
                    page++;
                }
                continue;
            }
            String[] parts = line.split("\\s+");
            if (stroke == null) {
                stroke = new Stroke(page);
                result.strokes.add(stroke);
            }
            stroke.points.add(new float[]{Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2])});
        }
        return result;
    }

    /** All points of all strokes. */
    public int points() {
        int n = 0;
        for (Stroke s : strokes) {
            n += s.points.size();
        }
        return n;
    }
}
