/*
 * Builds an .xlsx workbook from the pill database with one sheet per family person, writes it to a
 * newly created output file and returns that file's Uri, or null on failure. exportToExcel drives
 * everything. It first creates the cell styles that the write helpers read from fields, then fills
 * each sheet top-down. Each sheet gets optional profile rows, then sections for active courses,
 * archived courses and takes, with offsetRow tracking the next free row. The saved current person
 * is switched to each person in turn before the queries and restored after the loop. Cancellation
 * stops the work early, but the partial workbook is still written.
 */
package alarms;

import android.content.Context;
import android.net.Uri;

import app.alarm.DoseScheduler;
import app.alarm.OutputTarget;
import app.nativead.StringResIds;
import com.google.android.gms.tasks.CancellationToken;
import app.util.AppUtils;
import enums.ViewType;
import database.PillDatabaseHelper;
import labels.SexLabels;
import labels.TakeStatusLabels;

import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.FamilyPerson;
import com.telrafen.android.pill.reminder.data.GeneralInfo;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.ss.util.WorkbookUtil;

public class ExcelExporter {
    private final Context context;

    /**
     * These styles stay null until exportToExcel creates them on the workbook being built.
     * writeTitleCell, writeHeaderCell and writeNumericCell apply them, so those helpers must only
     * run after that setup.
     */
    private XSSFCellStyle titleStyle;
    private XSSFCellStyle headerStyle;
    private XSSFCellStyle numericStyle;

    public ExcelExporter(Context context) {
        this.context = context;
    }

    /**
     * The id is a string resource id, resolved through the context, so the cell shows localized
     * text.
     */
    private void writeTitleCell(XSSFRow row, int col, int id) {
        XSSFCell cell = row.createCell(col, org.apache.poi.ss.usermodel.CellType.STRING);
        cell.setCellValue(context.getString(id));
        cell.setCellStyle(titleStyle);
    }

    private void writeHeaderCell(XSSFRow row, int col, int id) {
        XSSFCell cell = row.createCell(col, org.apache.poi.ss.usermodel.CellType.STRING);
        cell.setCellValue(context.getString(id));
        cell.setCellStyle(headerStyle);
    }

    // Bold font; non-header styles also get a larger font height
    private XSSFCellStyle createStyle(XSSFWorkbook wb, boolean header) {
        XSSFFont font = wb.createFont();
        font.setBold(true);
        if (!header) {
            font.setFontHeight(17.0);
        }

        XSSFCellStyle cs = wb.createCellStyle();
        cs.setFont(font);

        return cs;
    }

    //region EXPORT COURSE

    private void writeCourseHeaders(XSSFSheet sheet, int rowIndex) {
        // Writes the eleven course column headers, whose order must match the cells written by
        // writeCourseRow. POI column widths are in 1/256 of a character, so 6400 is 25 characters,
        // 12800 is 50 and 3840 is 15.
        XSSFRow row = sheet.createRow(rowIndex);

        int col = 0;
        writeHeaderCell(row, col, StringResIds.startDateHeader);
        sheet.setColumnWidth(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.lengthHeader);
        sheet.setColumnWidth(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.nameHeader);
        sheet.setColumnWidth(col, 12800);
        ++col;

        writeHeaderCell(row, col, StringResIds.amountHeader);
        sheet.setColumnWidth(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.intervalHeader);
        sheet.setColumnWidth(col, 12800);
        ++col;

        writeHeaderCell(row, col, StringResIds.timesPerDayHeader);
        sheet.setColumnWidth(col, 12800);
        ++col;

        writeHeaderCell(row, col, StringResIds.timeHeader);
        sheet.setColumnWidth(col, 12800);
        ++col;

        writeHeaderCell(row, col, StringResIds.takenHeader);
        sheet.setColumnWidth(col, 3840);
        ++col;

        writeHeaderCell(row, col, StringResIds.missedHeader);
        sheet.setColumnWidth(col, 3840);
        ++col;

        writeHeaderCell(row, col, StringResIds.unknownHeader);
        sheet.setColumnWidth(col, 3840);
        ++col;

        writeHeaderCell(row, col, StringResIds.noteHeader);
        sheet.setColumnWidth(col, 12800);
    }

    /**
     * A value of -1 means no value: the cell is still created with the left-aligned numeric style
     * but left blank. For example, a missed count of -1 gives an empty cell under the missed
     * header.
     */
    private void writeNumericCell(XSSFRow row, int col, double d) {
        XSSFCell cell = row.createCell(col, org.apache.poi.ss.usermodel.CellType.NUMERIC);

        cell.setCellStyle(numericStyle);
        if (d != -1) {
            cell.setCellValue(d);
        }
    }

    /**
     * No style is applied, so text cells use the workbook default.
     */
    private void writeTextCell(XSSFRow row, int col, String val) {
        XSSFCell cell = row.createCell(col, org.apache.poi.ss.usermodel.CellType.STRING);
        cell.setCellValue(val);
    }

    /**
     * The column index advances one cell at a time, so every branch must leave col aligned with
     * the headers from writeCourseHeaders.
     */
    private void writeCourseRow(XSSFSheet sheet, int rowIndex, CourseInfo c) {
        int col = 0;

        XSSFRow row = sheet.createRow(rowIndex);
        writeTextCell(row, col, c.getStartDateText(context));
        ++col;

        writeTextCell(row, col, c.getLengthText(context));
        ++col;

        writeTextCell(row, col, c.getName());
        ++col;

        writeTextCell(row, col, c.getDoze());
        ++col;

        // With -1 takes per day, the interval and times-per-day cells are skipped. col jumps from
        // 4 to 6, so the no-schedule text lands in the time column.
        if (c.getNumTakesPerDay() != -1) {
            writeTextCell(row, col, c.getIntervalText(context));
            ++col;

            writeTextCell(row, col, c.getNumTakesText(context));
            ++col;

            writeTextCell(row, col, DoseScheduler.parse(c.getTimeTake()).describe(context));
            ++col;
        } else {
            // Interval and times-per-day columns stay empty
            col += 2;
            writeTextCell(row, col, context.getString(StringResIds.noScheduleText));
            ++col;
        }

        // Both branches reach here with col at 7, so the three counts fall under the taken, missed
        // and unknown headers.
        writeNumericCell(row, col, c.getNumberTakesTaken());
        ++col;

        writeNumericCell(row, col, c.getNumberTakesMissed());
        ++col;

        writeNumericCell(row, col, c.getNumberTakesUnknown());
        ++col;

        writeTextCell(row, col, c.getComment());
    }

    //endregion

    //region EXPORT TAKE

    private void writeTakeHeaders(XSSFSheet sheet, int rowIndex) {
        // Five take columns, in the same order that writeTakeRow fills them.
        XSSFRow row = sheet.createRow(rowIndex);

        int col = 0;
        writeHeaderCell(row, col, StringResIds.dateHeader);
        sheet.setColumnWidth(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.timeHeader);
        sheet.setColumnWidth(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.nameHeader);
        sheet.setColumnWidth(col, 12800);
        ++col;

        writeHeaderCell(row, col, StringResIds.amountHeader);
        sheet.setColumnWidth(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.statusLabelHeader);
        sheet.setColumnWidth(col, 12800);
    }

    private void writeTakeRow(XSSFSheet sheet, int rowIndex, TakeInfo t) {
        int col = 0;

        XSSFRow row = sheet.createRow(rowIndex);
        writeTextCell(row, col, t.getDateText(context));
        ++col;

        // The time text is formatted according to the 24-hour flag returned by AppUtils for this
        // context.
        writeTextCell(row, col, t.getTimeText(AppUtils.is24HourFormat(context)));
        ++col;

        writeTextCell(row, col, t.getName());
        ++col;

        writeTextCell(row, col, t.getDosage());
        ++col;

        writeTextCell(row, col, TakeStatusLabels.getTakeStatusLabel(context, t.getStatus()));
    }

    //endregion

    public Uri exportToExcel(CancellationToken cancellationToken) {
        // When no output target can be created, the export stops before touching the database and
        // returns null. Callers must handle a null Uri.
        OutputTarget target = AppUtils.createOutputFile(context, "pill_master_excel_exported_", ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        if (target == null) return null;
        Uri uri = target.getUri();
        OutputStream os = target.getStream();

        PillDatabaseHelper db = new PillDatabaseHelper(context);

        XSSFWorkbook wb = new XSSFWorkbook();
        ArrayList<FamilyPerson> persons = db.getAllPersons();

        // The styles belong to this workbook, so they are recreated on every export call rather
        // than reused across workbooks.
        headerStyle = createStyle(wb, true);
        titleStyle = createStyle(wb, false);

        // The numeric style only sets left alignment, so count cells line up with the neighbouring
        // text cells.
        numericStyle = wb.createCellStyle();
        numericStyle.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.LEFT);

        XSSFSheet sheet;
        // The current person is remembered here because the loop overwrites it for each sheet.
        long savedPersonId = AppUtils.getCurrentPerson(context);
        int offsetRow;
        for (FamilyPerson person : persons) {
            // Cancellation is checked before each person. Breaking still falls through to
            // restoring the saved person and writing the sheets finished so far.
            if (cancellationToken.isCancellationRequested()) {
                break;
            }

            // Sheet names must be unique within a workbook. createSafeSheetName replaces invalid
            // characters and limits the length, and a duplicate name throws
            // IllegalArgumentException. The retry appends the person id, so a second person named
            // Anna with id 7 becomes "Anna 7". If that also fails, the person gets no sheet.
            try {
                sheet = wb.createSheet(WorkbookUtil.createSafeSheetName(person.getName()));
            } catch (IllegalArgumentException e) {
                try {
                    sheet = wb.createSheet(WorkbookUtil.createSafeSheetName(person.getName() + " " + person.getPersonId()));
                } catch (IllegalArgumentException e2) {
                    continue;
                }
            }

            // Row numbering restarts for each sheet.
            offsetRow = 0;

            // A birthday of -1 means none is set. Profile rows are only written for fields that
            // have values, so zero to three rows appear here.
            if (person.getBirthday() != -1) {
                XSSFRow row = sheet.createRow(offsetRow);
                ++offsetRow;

                writeTextCell(row, 0, context.getString(StringResIds.birthDateLabel));
                writeTextCell(row, 1, GeneralInfo.formatDate(person.getBirthday(), context, true));
            }

            // Sex is omitted when null, empty or the literal "unknown".
            if (person.getSex() != null && !person.getSex().isEmpty() && !person.getSex().equals("unknown")) {
                XSSFRow row = sheet.createRow(offsetRow);
                ++offsetRow;

                writeTextCell(row, 0, context.getString(StringResIds.sexLabel));
                writeTextCell(row, 1, SexLabels.getSexLabel(context, person.getSex()));
            }

            if (person.getComment() != null && !person.getComment().isEmpty()) {
                XSSFRow row = sheet.createRow(offsetRow);
                ++offsetRow;

                writeTextCell(row, 0, context.getString(StringResIds.noteHeader));
                writeTextCell(row, 1, person.getComment());
            }

            // Leaves one blank row between the profile block and the first section.
            ++offsetRow;

            // The current person is set to this person before the course and take queries run.
            AppUtils.saveCurrentPerson(context, person.getPersonId());
            ArrayList<CourseInfo> data;
            if (!cancellationToken.isCancellationRequested()) {
                // Active courses are queried relative to today's date at UTC midnight, as given by
                // MaterialDatePicker.
                data = db.getCourses(null, ViewType.COURSES_ACTIVE, com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds(), false, false, false, -1, -1);
                db.refreshCoursesStats(data);

                // A section is laid out as a title row, a blank row, the header row, one row per
                // course and a trailing blank row. For example, with only a birthday row, the
                // title is at row 2, the headers at row 4 and the courses start at row 5.
                if (data.size() > 0) {
                    XSSFRow row = sheet.createRow(offsetRow);
                    writeTitleCell(row, 0, StringResIds.activeCoursesTitle);
                    ++offsetRow;

                    ++offsetRow;  // Note : Make new row
                    writeCourseHeaders(sheet, offsetRow);
                    ++offsetRow;
                    for (CourseInfo ci : data) {
                        writeCourseRow(sheet, offsetRow, ci);
                        ++offsetRow;
                    }

                    ++offsetRow;  // Make new row
                }
            }

            if (!cancellationToken.isCancellationRequested()) {
                data = db.getCourses(null, ViewType.COURSES_ARCHIVE, com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds(), false, false, false, -1, -1);
                db.refreshCoursesStats(data);

                if (data.size() > 0) {
                    XSSFRow row = sheet.createRow(offsetRow);
                    writeTitleCell(row, 0, StringResIds.archivedCoursesTitle);
                    ++offsetRow;

                    ++offsetRow;  // Make new row
                    writeCourseHeaders(sheet, offsetRow);
                    ++offsetRow;
                    for (CourseInfo ci : data) {
                        writeCourseRow(sheet, offsetRow, ci);
                        ++offsetRow;
                    }

                    ++offsetRow;  // Make new row
                }
            }

            if (!cancellationToken.isCancellationRequested()) {
                // The takes section is last on the sheet, so unlike the course sections it adds no
                // trailing blank row.
                ArrayList<TakeInfo> takes = db.getTakes(null, -1, -1);

                if (takes.size() > 0) {
                    XSSFRow row = sheet.createRow(offsetRow);
                    writeTitleCell(row, 0, StringResIds.takesTitle);
                    ++offsetRow;

                    ++offsetRow;  // Make new row
                    writeTakeHeaders(sheet, offsetRow);
                    ++offsetRow;
                    for (TakeInfo info : takes) {
                        writeTakeRow(sheet, offsetRow, info);
                        ++offsetRow;
                    }
                }
            }
        }
        // Reached both after a normal finish and after a cancellation break, so the user's
        // selected person is always restored before the file is written.
        AppUtils.saveCurrentPerson(context, savedPersonId);

        // Try-with-resources on the existing stream closes it whether or not writing succeeds. An
        // IOException from writing or closing makes the method return null instead of the Uri.
        try (os) {
            wb.write(os);
            wb.close();
        } catch (IOException e) {
            return null;
        }

        return uri;
    }

    /**
     * Shares with the same spreadsheet MIME type used when the file was created, under a localized
     * chooser title.
     */
    public static void shareExcelFile(Context context, Uri uri) {
        AppUtils.shareFile(context,
                uri,
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                context.getString(StringResIds.shareTitle));
    }
}
