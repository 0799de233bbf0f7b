package alarms;

import android.content.Context;
import android.net.Uri;

import app.alarm.DoseScheduler;
import app.alarm.OutputTarget;
import app.nativead.StringResIds;
import app.task.CancelSignal;
import app.util.AppUtils;
import app.view.ViewType;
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

import u5.C_2;
import u5.F_2;
import u5.K_2;
import u5.p_2;
import u5.e_2;
import u5.f_2;
import r5.k_2;

/**
 * Builds one sheet per family person. Each sheet holds profile rows, then the active courses, the
 * archived courses and the takes sections. Sections with no data are left out.
 */
public class ExcelExporter {
    private final Context context;

    private f_2 titleStyle;
    private f_2 headerStyle;
    private f_2 numericStyle;

    public ExcelExporter(Context context) {
        this.context = context;
    }

    private void writeTitleCell(C_2 row, int col, int id) {
        e_2 cell = row.m(col, q5.e_2.STRING);
        cell.K(context.getString(id));
        cell.H(titleStyle);
    }

    private void writeHeaderCell(C_2 row, int col, int id) {
        e_2 cell = row.m(col, q5.e_2.STRING);
        cell.K(context.getString(id));
        cell.H(headerStyle);
    }

    // Bold font; non-header styles also get a larger font height
    private f_2 createStyle(K_2 wb, boolean header) {
        p_2 font = wb.C0();
        font.c(true);
        if (!header) {
            font.h(17.0);
        }

        f_2 cs = wb.B0();
        cs.g(font);

        return cs;
    }

    //region EXPORT COURSE

    private void writeCourseHeaders(F_2 sheet, int rowIndex) {
        C_2 row = sheet.t0(rowIndex);

        int col = 0;
        writeHeaderCell(row, col, StringResIds.startDateHeader);
        sheet.N0(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.lengthHeader);
        sheet.N0(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.nameHeader);
        sheet.N0(col, 12800);
        ++col;

        writeHeaderCell(row, col, StringResIds.amountHeader);
        sheet.N0(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.intervalHeader);
        sheet.N0(col, 12800);
        ++col;

        writeHeaderCell(row, col, StringResIds.timesPerDayHeader);
        sheet.N0(col, 12800);
        ++col;

        writeHeaderCell(row, col, StringResIds.timeHeader);
        sheet.N0(col, 12800);
        ++col;

        writeHeaderCell(row, col, StringResIds.takenHeader);
        sheet.N0(col, 3840);
        ++col;

        writeHeaderCell(row, col, StringResIds.missedHeader);
        sheet.N0(col, 3840);
        ++col;

        writeHeaderCell(row, col, StringResIds.unknownHeader);
        sheet.N0(col, 3840);
        ++col;

        writeHeaderCell(row, col, StringResIds.noteHeader);
        sheet.N0(col, 12800);
    }

    /**
     * A value of -1 means no data. The cell still gets its type and style but no value.
     */
    private void writeNumericCell(C_2 row, int col, double d) {
        e_2 cell = row.m(col, q5.e_2.NUMERIC);

        cell.H(numericStyle);
        if (d != -1) {
            cell.J(d);
        }
    }

    private void writeTextCell(C_2 row, int col, String val) {
        e_2 cell = row.m(col, q5.e_2.STRING);
        cell.K(val);
    }

    /**
     * The column order and count here must match writeCourseHeaders, which has 11 columns.
     */
    private void writeCourseRow(F_2 sheet, int rowIndex, CourseInfo c) {
        int col = 0;

        C_2 row = sheet.t0(rowIndex);
        writeTextCell(row, col, c.getStartDateText(context));
        ++col;

        writeTextCell(row, col, c.getLengthText(context));
        ++col;

        writeTextCell(row, col, c.getName());
        ++col;

        writeTextCell(row, col, c.getAmountText());
        ++col;

        if (c.getScheduleId() != -1) {
            writeTextCell(row, col, c.getIntervalText(context));
            ++col;

            writeTextCell(row, col, c.getTimesPerDayText(context));
            ++col;

            writeTextCell(row, col, DoseScheduler.fromTimeTake(c.getTimeTake()).getDisplayText(context));
            ++col;
        } else {
            // Interval and times-per-day columns stay empty
            col += 2;
            // The no-schedule text lands in the time column. Either branch advances three columns,
            // so the counts and the note stay under their headers.
            writeTextCell(row, col, context.getString(StringResIds.noScheduleText));
            ++col;
        }

        writeNumericCell(row, col, c.getTakenCount());
        ++col;

        writeNumericCell(row, col, c.getMissedCount());
        ++col;

        writeNumericCell(row, col, c.getUnknownCount());
        ++col;

        writeTextCell(row, col, c.getNote());
    }

    //endregion

    //region EXPORT TAKE

    private void writeTakeHeaders(F_2 sheet, int rowIndex) {
        C_2 row = sheet.t0(rowIndex);

        int col = 0;
        writeHeaderCell(row, col, StringResIds.dateHeader);
        sheet.N0(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.timeHeader);
        sheet.N0(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.nameHeader);
        sheet.N0(col, 12800);
        ++col;

        writeHeaderCell(row, col, StringResIds.amountHeader);
        sheet.N0(col, 6400);
        ++col;

        writeHeaderCell(row, col, StringResIds.statusLabelHeader);
        sheet.N0(col, 12800);
    }

    /**
     * The column order must match writeTakeHeaders, which has 5 columns.
     */
    private void writeTakeRow(F_2 sheet, int rowIndex, TakeInfo t) {
        int col = 0;

        C_2 row = sheet.t0(rowIndex);
        writeTextCell(row, col, t.getDateText(context));
        ++col;

        writeTextCell(row, col, t.getTimeText(AppUtils.getTimeFormat(context)));
        ++col;

        writeTextCell(row, col, t.getName());
        ++col;

        writeTextCell(row, col, t.getAmountText());
        ++col;

        writeTextCell(row, col, TakeStatusLabels.getLabel(context, t.getStatus()));
    }

    //endregion

    public Uri exportToExcel(CancelSignal ca) {
        OutputTarget target = AppUtils.createOutputFile(context, "pill_master_excel_exported_", ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        if (target == null) return null;
        Uri uri = target.getUri();
        OutputStream os = target.getStream();

        PillDatabaseHelper db = new PillDatabaseHelper(context);

        K_2 wb = new K_2();
        ArrayList<FamilyPerson> persons = db.getFamilyPersons();

        // The style fields must be set before any write helper runs, since the helpers read them.
        headerStyle = createStyle(wb, true);
        titleStyle = createStyle(wb, false);

        numericStyle = wb.B0();
        numericStyle.f(q5.o_2.LEFT);

        F_2 sheet;
        // The current person is switched to each person in turn before that person's queries. The
        // value saved here is restored after the loop, whether it ends normally or by cancel.
        long id = AppUtils.getCurrentPersonId(context);
        int offsetRow;
        for (FamilyPerson id_person : persons) {
            if (ca.isCancelled()) {
                break;
            }

            // If the plain name throws, the id is appended and tried again. If that also throws,
            // the person gets no sheet.
            try {
                sheet = wb.E0(k_2.a(id_person.getName()));
            } catch (IllegalArgumentException e) {
                try {
                    sheet = wb.E0(k_2.a(id_person.getName() + " " + id_person.getId()));
                } catch (IllegalArgumentException e2) {
                    continue;
                }
            }

            // Row layout example with a birth date and a note: rows 0 and 1 are profile rows and
            // row 2 is blank. The first title goes at row 3, its headers at row 5 and the first
            // data row at row 6.
            offsetRow = 0;

            if (id_person.getBirthDate() != -1) {
                C_2 row = sheet.t0(offsetRow);
                ++offsetRow;

                writeTextCell(row, 0, context.getString(StringResIds.birthDateLabel));
                writeTextCell(row, 1, GeneralInfo.formatDate(id_person.getBirthDate(), context, true));
            }

            // The sex row is skipped for null, empty or "unknown".
            if (id_person.getSex() != null && !id_person.getSex().isEmpty() && !id_person.getSex().equals("unknown")) {
                C_2 row = sheet.t0(offsetRow);
                ++offsetRow;

                writeTextCell(row, 0, context.getString(StringResIds.sexLabel));
                writeTextCell(row, 1, SexLabels.getLabel(context, id_person.getSex()));
            }

            if (id_person.getNote() != null && !id_person.getNote().isEmpty()) {
                C_2 row = sheet.t0(offsetRow);
                ++offsetRow;

                writeTextCell(row, 0, context.getString(StringResIds.noteHeader));
                writeTextCell(row, 1, id_person.getNote());
            }

            // Leaves one blank row between the profile rows and the first section.
            ++offsetRow;

            AppUtils.setCurrentPersonId(context, id_person.getId());
            ArrayList<CourseInfo> data;
            // Cancellation is checked before each section, so a cancel mid-person keeps the
            // sections already written.
            if (!ca.isCancelled()) {
                data = db.getCourses(null, ViewType.COURSES_ACTIVE, com.google.android.material.datepicker.n_2.J2(), false, false, false, -1, -1);
                db.fillCourseStats(data);

                if (data.size() > 0) {
                    C_2 row = sheet.t0(offsetRow);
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

            if (!ca.isCancelled()) {
                data = db.getCourses(null, ViewType.COURSES_ARCHIVE, com.google.android.material.datepicker.n_2.J2(), false, false, false, -1, -1);
                db.fillCourseStats(data);

                if (data.size() > 0) {
                    C_2 row = sheet.t0(offsetRow);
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

            if (!ca.isCancelled()) {
                ArrayList<TakeInfo> take_data = db.getTakes(null, -1, -1);

                if (take_data.size() > 0) {
                    C_2 row = sheet.t0(offsetRow);
                    writeTitleCell(row, 0, StringResIds.takesTitle);
                    ++offsetRow;

                    ++offsetRow;  // Make new row
                    writeTakeHeaders(sheet, offsetRow);
                    ++offsetRow;
                    for (TakeInfo info : take_data) {
                        writeTakeRow(sheet, offsetRow, info);
                        ++offsetRow;
                    }
                }
            }
        }
        // This runs after a cancel break too, so the caller's person is restored.
        AppUtils.setCurrentPersonId(context, id);

        try {
            wb.w0(os);
            wb.close();
        } catch (IOException e) {
            return null;
        }

        return uri;
    }

    public static void shareExcelFile(Context context, Uri uri) {
        AppUtils.shareFile(context,
                uri,
                "application/vnd.ms-excel",
                context.getString(StringResIds.shareTitle));
    }
}
