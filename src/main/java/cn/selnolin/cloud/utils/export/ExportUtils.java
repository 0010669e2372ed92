package cn.selnolin.cloud.utils.export;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds PDFs with OpenPDF.
 */
public class ExportUtils {

    /**
     * Writes a PDF with one page per image, each page the size of its image.
     *
     * @param images local paths or http(s) addresses of JPEG / PNG images
     */
    public static void createPdf(String dest, List<String> images) throws IOException, DocumentException {
        Document document = new Document();
        document.setMargins(0, 0, 0, 0);
        try (FileOutputStream out = new FileOutputStream(dest)) {
            PdfWriter.getInstance(document, out);
            for (String path : images) {
                Image image = Image.getInstance(path);
                // The size must be set before the page it applies to is started.
                document.setPageSize(new Rectangle(image.getScaledWidth(), image.getScaledHeight()));
                if (document.isOpen()) {
                    document.newPage();
                } else {
                    document.open();
                }
                image.setAbsolutePosition(0, 0);
                document.add(image);
            }
            document.close();
        }
    }
}
