/*
 * Turns report rows into text lines and lays them out on PDF pages, one row per line under a
 * heading. getPdf builds every line as a string first, then writes them top down, opening a new
 * page whenever the next line would fall below the bottom margin. The shared instance keeps no
 * state between calls.
 */
package tech.britebex.thetopup.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tech.britebex.thetopup.R;
import tech.britebex.thetopup.global.Constants;
import tech.britebex.thetopup.network.model.DTHReportPojo;
import tech.britebex.thetopup.network.model.Report;

/**
 * Writes report rows, a line each, into a PDF in the folder named after the app on external
 * storage.
 */
public class JsonPDFParser {
    private static final JsonPDFParser ourInstance = new JsonPDFParser();
    /**
     * Margin in points on the left and at top and bottom; LEADING is the step between lines.
     */
    private static final float MARGIN = 40;
    private static final float LEADING = 14;

    public static JsonPDFParser getInstance() {
        return ourInstance;
    }

    private JsonPDFParser() {
    }

    /**
     * Rows are Report (type 0, search results) or DTHReportPojo (type 1, DTH transactions).
     * Returns the name of the file written, or null when it could not be written.
     */
    public String getPdf(WeakReference<Context> reference, List<?> rows, int type, String date) {
        Context context = reference.get();
        // PDFBox on Android must load its resources before any font is used.
        PDFBoxResourceLoader.init(context);
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        folder.mkdirs();
        // Names differ only by the millisecond clock, so two calls in the same millisecond with
        // the same type give the same name.
        String name = (type == Constants.TYPE_DTH ? "DTH_Report_" : "Report_") + System.currentTimeMillis() + ".pdf";
        List<String> lines = new ArrayList<>();
        // Heading line; a null date leaves just "Report " or "DTH transactions ".
        lines.add((type == Constants.TYPE_DTH ? "DTH transactions " : "Report ") + (date == null ? "" : date));
        // Each row is cast to the class the type selects, so a row of the other class throws
        // ClassCastException, which the IOException handler does not catch.
        for (Object row : rows) {
            if (type == Constants.TYPE_DTH) {
                DTHReportPojo dth = (DTHReportPojo) row;
                // DTH status is an int and Report status a string; only 1 or "1" reads as Success,
                // anything else as Failure.
                lines.add(dth.getId() + "  " + dth.getCreatedAt() + "  Customer Id: " + dth.getCustomerId() + "  "
                        + dth.getOperatorName() + "  Amount: " + dth.getAmount() + "  "
                        + (dth.getStatus() == 1 ? "Success" : "Failure"));
            } else {
                Report report = (Report) row;
                lines.add(report.getId() + "  " + report.getDate() + "  Mobile: " + report.getMobileNo() + "  "
                        + report.getOperatorName() + "  " + report.getCircle() + "  Amount: " + report.getAmount()
                        + "  " + ("1".equals(report.getStatus()) ? "Success" : "Failure"));
            }
        }
        try (PDDocument document = new PDDocument()) {
            PDPageContentStream stream = null;
            // Starting at 0, below MARGIN, makes the first line open the first page.
            float y = 0;
            for (String line : lines) {
                if (y < MARGIN) {
                    if (stream != null) {
                        stream.endText();
                        stream.close();
                    }
                    PDPage page = new PDPage();
                    document.addPage(page);
                    stream = new PDPageContentStream(document, page);
                    stream.beginText();
                    stream.setFont(PDType1Font.HELVETICA, 9);
                    // On PDFBox's default Letter page, 792 high, text starts at 752 and steps down
                    // 14 until y drops under 40, giving 51 lines a page.
                    y = page.getMediaBox().getHeight() - MARGIN;
                    stream.newLineAtOffset(MARGIN, y);
                }
                stream.showText(line);
                stream.newLineAtOffset(0, -LEADING);
                y -= LEADING;
            }
            // lines always holds the heading, so a stream is open here.
            stream.endText();
            stream.close();
            document.save(new File(folder, name));
        } catch (IOException e) {
            Log.e(Constants.ERROR, e.toString());
            return null;
        }
        return name;
    }
}
