/*
 * Keeps the app's local SQLite store of medication courses, family members, dose takes, alarms and
 * backup records, and converts between its rows and the model objects. Most public methods open
 * their own database handle and close it before returning, so calls do not depend on each other;
 * onCreate, loadTakeCounts and insertPersonInDatabase instead work on a handle the caller supplies
 * and leave it open. Course and take queries are limited to the current person from AppUtils
 * unless told otherwise, and name filters run in Java after the SQL query. Whole tables can be
 * written to per-table JSON files and read back, and getFileNames gathers the attachment and image
 * file names stored in course and family rows.
 */
package database;

import app.nativead.StringResIds;

import app.alarm.AlarmInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrafen.android.pill.reminder.data.CourseInfo;
import com.telrafen.android.pill.reminder.data.FamilyPerson;
import com.telrafen.android.pill.reminder.data.GeneralInfo;
import com.telrafen.android.pill.reminder.data.TakeInfo;

import enums.ViewType;

import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PillDatabaseHelper extends SQLiteOpenHelper {
    private static final String _ID = "_id";

    /**
     * Table names; each table has an autoincrement _id primary key, and that id is what every
     * update and delete method here matches on.
     */
    private static final String TABLE_COURSES = "courses_table";
    private static final String TABLE_FAMILY = "family_table";
    private static final String TABLE_BACKUP_INFO = "backup_info_table";
    private static final String TABLE_ALARMS = "alarms_table";
    private static final String TABLE_TAKES = "takes_table";

    /**
     * Several column names repeat across tables (type, name, date, comment, attached_files,
     * person_id); each query uses only one table, so the repeated names never collide.
     */
    private static final String COLUMN_COURSE_PERSON_ID = "person_id";
    private static final String COLUMN_COURSE_TYPE = "type";
    private static final String COLUMN_COURSE_NAME = "name";
    private static final String COLUMN_COURSE_DATE = "date";
    private static final String COLUMN_COURSE_EDIT_DATE = "edit_date";
    private static final String COLUMN_COURSE_END_DATE = "end_date";
    private static final String COLUMN_COURSE_LENGTH = "length";
    private static final String COLUMN_COURSE_LENGTH_UNIT = "length_unit";
    private static final String COLUMN_COURSE_DOZE = "doze";
    private static final String COLUMN_COURSE_TAKES_INTERVAL = "takes_interval";
    private static final String COLUMN_COURSE_TAKES_PER_DAY = "takes_per_day";
    private static final String COLUMN_COURSE_TIME_TAKE_TYPE = "time_take_type";
    private static final String COLUMN_COURSE_TIME_TAKE = "time_take";
    private static final String COLUMN_COURSE_COMMENT = "comment";
    private static final String COLUMN_COURSE_ATTACHED_FILES = "attached_files";

    private static final String COLUMN_BACKUP_INFO_DATE = "date";
    private static final String COLUMN_BACKUP_INFO_STATUS = "status";
    /**
     * Status that insertSuccessBackup writes and getLastSuccessBackupDate filters on; other
     * statuses can be stored through insertBackupInfo but are never read back as a success.
     */
    private static final String BACKUP_SUCCESS_STATUS = "SUCCESS";

    private static final String COLUMN_ALARM_TIME_HOURS = "time_hours";
    private static final String COLUMN_ALARM_TIME_MINUTES = "time_minutes";
    private static final String COLUMN_ALARM_SUB_TYPE = "sub_type";
    private static final String COLUMN_ALARM_TYPE = "type";
    private static final String COLUMN_ALARM_TIME_MILLIS = "time_millis";

    /**
     * Takes link to their course and person through plain INTEGER columns; no foreign key is
     * declared, so deletePerson removes a person's dependent rows itself.
     */
    private static final String COLUMN_TAKE_COURSE_ID_FK = "course_id";
    private static final String COLUMN_TAKE_TIME = "time";
    private static final String COLUMN_TAKE_MED_NAME = "med_name";
    private static final String COLUMN_TAKE_PERSON_ID_FK = "person_id";
    private static final String COLUMN_TAKE_MED_TYPE = "med_type";
    private static final String COLUMN_TAKE_DOSAGE = "dosage";
    private static final String COLUMN_TAKE_STATUS = "status";

    private static final String COLUMN_PERSON_IMAGE_URL = "image_url";
    private static final String COLUMN_PERSON_NAME = "name";
    private static final String COLUMN_PERSON_BIRTH_DATE = "birth_date";
    private static final String COLUMN_PERSON_SEX = "sex";
    private static final String COLUMN_PERSON_COMMENT = "comment";
    private static final String COLUMN_PERSON_ATTACHED_FILES = "attached_files";

    /**
     * Used by createFamilyTable to resolve the default person's name string and by getCourses and
     * getTakes to look up the current person.
     */
    public final Context context;

    /**
     * Opens pillmaster.db at schema version 10; when the stored database has another version,
     * SQLiteOpenHelper calls onUpgrade or onDowngrade the first time a handle is requested.
     */
    public PillDatabaseHelper(Context context) {
        super(context, "pillmaster.db", null, 10);
        this.context = context;
    }

    /**
     * Builds all five tables on a fresh database. Times are kept as INTEGER millisecond values,
     * and an end_date of -1 is what the course queries treat as a course with no end. The family
     * table goes through createFamilyTable so its default row is inserted during the same setup.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_COURSES + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_COURSE_PERSON_ID + " INTEGER , " +
                COLUMN_COURSE_TYPE + " TEXT, " +
                COLUMN_COURSE_NAME + " TEXT , " +
                COLUMN_COURSE_DATE + " INTEGER , " +
                COLUMN_COURSE_EDIT_DATE + " INTEGER , " +
                COLUMN_COURSE_END_DATE + " INTEGER , " +
                COLUMN_COURSE_LENGTH + " INTEGER, " +
                COLUMN_COURSE_LENGTH_UNIT + " TEXT, " +
                COLUMN_COURSE_DOZE + " TEXT, " +
                COLUMN_COURSE_TAKES_INTERVAL + " INTEGER, " +
                COLUMN_COURSE_TAKES_PER_DAY + " INTEGER, " +
                COLUMN_COURSE_TIME_TAKE_TYPE + " TEXT, " +
                COLUMN_COURSE_TIME_TAKE + " TEXT, " +
                COLUMN_COURSE_COMMENT + " TEXT, " +
                COLUMN_COURSE_ATTACHED_FILES + " TEXT" +
                ");");

        createFamilyTable(db);

        db.execSQL("CREATE TABLE " + TABLE_BACKUP_INFO + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_BACKUP_INFO_DATE + " INTEGER , " +
                COLUMN_BACKUP_INFO_STATUS + " TEXT" +
                ");");

        db.execSQL("CREATE TABLE " + TABLE_ALARMS + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_ALARM_TIME_HOURS + " INTEGER , " +
                COLUMN_ALARM_TIME_MINUTES + " INTEGER , " +
                COLUMN_ALARM_SUB_TYPE + " TEXT, " +
                COLUMN_ALARM_TYPE + " TEXT, " +
                COLUMN_ALARM_TIME_MILLIS + " INTEGER" +
                ");");

        // The dosage default only applies when an insert leaves the column out, as an import from
        // JSON with no dosage key would; takeToValues always sets the column, so a null dosage
        // there is stored as NULL.
        db.execSQL("CREATE TABLE " + TABLE_TAKES + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_TAKE_COURSE_ID_FK + " INTEGER , " +
                COLUMN_TAKE_TIME + " INTEGER , " +
                COLUMN_TAKE_MED_NAME + " TEXT, " +
                COLUMN_TAKE_PERSON_ID_FK + " INTEGER , " +
                COLUMN_TAKE_MED_TYPE + " TEXT , " +
                COLUMN_TAKE_DOSAGE + " TEXT DEFAULT '', " +
                COLUMN_TAKE_STATUS + " TEXT" +
                ");");
    }

    /**
     * Takes the handle being created because SQLiteOpenHelper rejects a getWritableDatabase call
     * made from inside onCreate as recursive; the default person is inserted through
     * insertPersonInDatabase for the same reason.
     */
    private void createFamilyTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAMILY + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_PERSON_IMAGE_URL + " TEXT, " +
                COLUMN_PERSON_NAME + " TEXT, " +
                COLUMN_PERSON_BIRTH_DATE + " INTEGER, " +
                COLUMN_PERSON_SEX + " TEXT, " +
                COLUMN_PERSON_COMMENT + " TEXT, " +
                COLUMN_PERSON_ATTACHED_FILES + " TEXT" +
                ");");
        // Every database starts with one default family member
        insertPersonInDatabase(new FamilyPerson(-1L, null, context.getString(StringResIds.DEFAULT_PERSON_NAME), -1L,
                "unknown", "", ""), db);
    }

    /**
     * Handles only the move to version 10. From version 9 the alarms table gains time_millis, with
     * existing rows set to -1 so getAllAlarms reads a defined value. From any other version every
     * table is dropped and rebuilt, which discards all stored data and inserts a fresh default
     * person. Any other target version leaves the schema as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion == 10) {
            if (oldVersion == 9) {
                db.execSQL("ALTER TABLE " + TABLE_ALARMS + " ADD COLUMN " + COLUMN_ALARM_TIME_MILLIS + " INTEGER DEFAULT -1");
            } else {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_COURSES);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAMILY);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_BACKUP_INFO);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALARMS);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAKES);
                onCreate(db);
            }
        }
    }

    /**
     * Routes downgrades through onUpgrade; since this helper's target is always 10, opening a
     * database stored at, say, version 11 takes the drop-and-rebuild branch, because 11 is not 9.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Returns the id SQLiteDatabase.insert assigns, or -1 when the insert fails.
     */
    public long insertCourse(CourseInfo course) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = db.insert(TABLE_COURSES, null, courseToValues(course));
        db.close();
        return id;
    }

    /**
     * Removes only the course row; takes already recorded for that course stay in the takes table.
     */
    public void deleteCourse(GeneralInfo info) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_COURSES + " where " + _ID + "=" + info.getId());
        db.close();
    }

    /**
     * Overwrites every mapped column of the row with id courseId, including edit_date, so the
     * caller must pass a fully populated course; an id with no row updates nothing and reports
     * nothing.
     */
    public void updateCourse(long courseId, CourseInfo course) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_COURSES, courseToValues(course), _ID + " = ?", new String[]{String.valueOf(courseId)});
        db.close();
    }

    /**
     * Maps a course onto every course column except _id, which SQLite assigns on insert and which
     * update keeps through its where clause. Shared by insertCourse and updateCourse so both write
     * the same column set.
     */
    private ContentValues courseToValues(CourseInfo course) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_COURSE_PERSON_ID, course.getPersonId());
        values.put(COLUMN_COURSE_TYPE, course.getMedType());
        values.put(COLUMN_COURSE_NAME, course.getName());
        values.put(COLUMN_COURSE_DATE, course.getStartTime());
        values.put(COLUMN_COURSE_END_DATE, course.getEndTime());
        values.put(COLUMN_COURSE_LENGTH, course.getLength());
        values.put(COLUMN_COURSE_LENGTH_UNIT, course.getLengthUnit());
        values.put(COLUMN_COURSE_DOZE, course.getDoze());
        values.put(COLUMN_COURSE_TAKES_INTERVAL, course.getTakeInterval());
        values.put(COLUMN_COURSE_TAKES_PER_DAY, course.getNumTakesPerDay());
        values.put(COLUMN_COURSE_TIME_TAKE_TYPE, course.getTimeTakeType());
        values.put(COLUMN_COURSE_TIME_TAKE, course.getTimeTake());
        values.put(COLUMN_COURSE_COMMENT, course.getComment());
        values.put(COLUMN_COURSE_ATTACHED_FILES, course.getAttachedFilesJson());
        values.put(COLUMN_COURSE_EDIT_DATE, course.getLastEditTime());
        return values;
    }

    /**
     * Returns the new take id, or -1 when the insert fails.
     */
    public long insertTake(TakeInfo take) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = db.insert(TABLE_TAKES, null, takeToValues(take));
        db.close();
        return id;
    }

    /**
     * Changes only the status column; loadTakeCounts groups takes on this value and counts only
     * ok, missed and unknown.
     */
    public void updateTakeStatus(long takeId, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_TAKE_STATUS, status);
        db.update(TABLE_TAKES, values, _ID + " = ?", new String[]{String.valueOf(takeId)});
        db.close();
    }

    /**
     * Matches on the id from GeneralInfo and leaves the take's course untouched.
     */
    public void deleteTake(GeneralInfo info) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_TAKES + " where " + _ID + "=" + info.getId());
        db.close();
    }

    /**
     * Maps a take onto every take column except _id, so the same values can be used for an insert.
     */
    private ContentValues takeToValues(TakeInfo take) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TAKE_COURSE_ID_FK, take.getCourseId());
        values.put(COLUMN_TAKE_MED_NAME, take.getName());
        values.put(COLUMN_TAKE_TIME, take.getTakeTime());
        values.put(COLUMN_TAKE_STATUS, take.getStatus());
        values.put(COLUMN_TAKE_MED_TYPE, take.getMedType());
        values.put(COLUMN_TAKE_PERSON_ID_FK, take.getPersonId());
        values.put(COLUMN_TAKE_DOSAGE, take.getDosage());
        return values;
    }

    /**
     * Looks up a person by exact name and returns the id of the first row the query yields; with
     * no match the result is 1. The query has no ORDER BY, so with duplicate names SQLite's row
     * order decides which id comes back.
     */
    public long getPersonIdByName(String personName) {
        SQLiteDatabase db = this.getReadableDatabase();

        long personId = 1;
        String searchPersonSQL = "select * from " + TABLE_FAMILY + " where " + COLUMN_PERSON_NAME + "=?";
        Cursor peopleCursor = db.rawQuery(searchPersonSQL, new String[]{personName});
        if (peopleCursor.moveToNext()) {
            personId = peopleCursor.getLong(peopleCursor.getColumnIndexOrThrow(_ID));
        }
        peopleCursor.close();
        db.close();
        return personId;
    }

    /**
     * Stamps the course with the given start time and stores it, first replacing a length of 0
     * with 3, so a course built with length 0 is saved with length 3 in whatever unit it already
     * has. Both changes are made on the passed object, so the caller sees them.
     */
    public long insertNewCourse(CourseInfo course, long time) {
        course.setStartTime(time);
        if (course.getLength() == 0) {
            course.setLength(3);
        }
        return insertCourse(course);
    }

    /**
     * Wraps one course in a list so it reuses the single-handle path of refreshCoursesStats.
     */
    public void refreshCourseStats(CourseInfo course) {
        ArrayList<CourseInfo> courses = new ArrayList<>();
        courses.add(course);
        refreshCoursesStats(courses);
    }

    /**
     * Opens one readable handle for the whole batch and closes it after every course's counts are
     * loaded, instead of opening one per course.
     */
    public void refreshCoursesStats(ArrayList<CourseInfo> courses) {
        SQLiteDatabase db = this.getReadableDatabase();

        for (CourseInfo course : courses) {
            loadTakeCounts(db, course);
        }

        db.close();
    }

    /**
     * Fills the course's taken, missed and unknown counters from the takes table. The caller owns
     * the handle, must keep it open during the call, and closes it afterwards.
     */
    public void loadTakeCounts(SQLiteDatabase db, CourseInfo course) {
        // Zeroed first because the grouped query returns no row for a status that has no takes,
        // and without this the counters would keep values from an earlier refresh.
        course.setNumberTakesTaken(0L);
        course.setNumberTakesMissed(0L);
        course.setNumberTakesUnknown(0L);
        // Yields one row per distinct status: for takes ok, ok and missed the cursor gives (2, ok)
        // and (1, missed), so taken becomes 2, missed 1 and unknown stays 0. Column 0 is the count
        // and column 1 the status, matching the select order.
        String takeSql = "select COUNT(*), " + COLUMN_TAKE_STATUS + " from " + TABLE_TAKES +
                " where " + COLUMN_TAKE_COURSE_ID_FK + "= ?" +
                " GROUP BY " + COLUMN_TAKE_STATUS;
        Cursor takesCursor = db.rawQuery(takeSql, new String[]{String.valueOf(course.getId())});

        while (takesCursor.moveToNext()) {
            long number = takesCursor.getLong(0);
            String status = takesCursor.getString(1);
            // Statuses other than these three are counted by the query but ignored here.
            switch (status) {
                case "missed":
                    course.setNumberTakesMissed(number);
                    break;
                case "unknown":
                    course.setNumberTakesUnknown(number);
                    break;
                case "ok":
                    course.setNumberTakesTaken(number);
                    break;
                default:
                    break;
            }
        }
        takesCursor.close();
    }

    /**
     * Builds one SQL query from the view type and the flags, then applies the name filter in Java.
     * Results are sorted by name ignoring case, with the newest id first among equal names.
     */
    public ArrayList<CourseInfo> getCourses(String nameFilter, ViewType viewType,
                                            long currentTime, boolean startedOnly, boolean allPersons, boolean excludeInfinite,
                                            long fromMillis, long toMillis) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<CourseInfo> courses = new ArrayList<>();
        long currentPersonId = AppUtils.getCurrentPerson(context);

        // Empty when allPersons is set, so no person condition is added; otherwise only the
        // current person's courses are returned.
        String allPeopleStr = allPersons ? "" : " AND " + COLUMN_COURSE_PERSON_ID + "=" +
                currentPersonId;

        String viewSql = "";
        String startTimeSql = "";
        // The calendar view keeps courses that overlap the window: started before toMillis and
        // either ending after fromMillis or having end_date -1. With fromMillis 100 and toMillis
        // 200, a course starting at 150 with end -1 is kept, and one from 50 to 90 is not.
        // startedOnly and currentTime play no part in this branch.
        if (viewType == ViewType.MONTH_CALENDAR) {
            startTimeSql = " AND " + COLUMN_COURSE_DATE + " < " + toMillis;
            viewSql = " AND ( " +
                    "(" + COLUMN_COURSE_END_DATE + " > " + fromMillis + ") " +
                    "OR "
                    + COLUMN_COURSE_END_DATE + "= -1)";
        } else {
            // Active keeps courses whose end is still after currentTime or is -1; archive keeps
            // those that ended at or before currentTime and excludes -1, so a course with no end
            // never shows up there. Any other view type adds no end-date condition.
            if (viewType == ViewType.COURSES_ACTIVE) {
                viewSql = " AND ( " + COLUMN_COURSE_END_DATE + " > " + currentTime +
                        " OR " + COLUMN_COURSE_END_DATE + "= -1" +
                        ")";
            } else if (viewType == ViewType.COURSES_ARCHIVE) {
                viewSql += " AND " +
                        COLUMN_COURSE_END_DATE + " <= " + currentTime + " AND " +
                        COLUMN_COURSE_END_DATE + "<> -1";
            }
            // Outside the calendar view, startedOnly also drops courses whose start lies after
            // currentTime.
            if (startedOnly) {
                startTimeSql = " AND " + COLUMN_COURSE_DATE + " <= " + currentTime;
            }
        }
        // When excludeInfinite is set, courses whose takes_per_day is -1 are dropped.
        String excludeInfiniteStr = excludeInfinite ? " AND " + COLUMN_COURSE_TAKES_PER_DAY +
                "<> -1" : "";
        // The always-true 1 = 1 lets each optional fragment begin with AND whichever of them are
        // present.
        String courseSql = "select * from " + TABLE_COURSES +
                " where 1 = 1" +
                allPeopleStr + viewSql + startTimeSql + excludeInfiniteStr +
                " ORDER BY LOWER(" + COLUMN_COURSE_NAME + ") ASC, " + _ID + " DESC";
        Cursor cursor = db.rawQuery(courseSql, new String[]{});

        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(_ID));
            long personId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COURSE_PERSON_ID));
            String type = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COURSE_TYPE));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COURSE_NAME));
            long startTime = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COURSE_DATE));
            long length = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COURSE_LENGTH));
            String unit = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COURSE_LENGTH_UNIT));
            String doze = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COURSE_DOZE));
            long takeInterval = cursor.getLong(cursor.getColumnIndexOrThrow(
                    COLUMN_COURSE_TAKES_INTERVAL));
            long takesPerDay = cursor.getLong(cursor.getColumnIndexOrThrow(
                    COLUMN_COURSE_TAKES_PER_DAY));
            String timeTakeType = cursor.getString(cursor.getColumnIndexOrThrow(
                    COLUMN_COURSE_TIME_TAKE_TYPE));
            String timeTake = cursor.getString(cursor.getColumnIndexOrThrow(
                    COLUMN_COURSE_TIME_TAKE));
            String comment = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COURSE_COMMENT));
            String attach = cursor.getString(cursor.getColumnIndexOrThrow(
                    COLUMN_COURSE_ATTACHED_FILES));
            long editTime = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COURSE_EDIT_DATE));
            CourseInfo course = new CourseInfo(
                    id, personId, type, name, startTime, length, unit, doze, takeInterval,
                    takesPerDay, timeTakeType, timeTake, comment, attach, editTime);
            // Case-insensitive substring match on the course name; a null or empty filter keeps
            // every row, and a filter of asp keeps a course named Aspirin.
            if (nameFilter == null || nameFilter.isEmpty() ||
                    name.toLowerCase().contains(nameFilter.toLowerCase())) {
                courses.add(course);
            }
        }
        cursor.close();
        db.close();
        return courses;
    }

    /**
     * Rewrites the course's length as whole days since its start and saves it. For a start
     * 216000000 ms (2.5 days) before time, days is 2.
     */
    public void updateCourseProgress(CourseInfo course, long time) {
        course.setLengthUnit("days");
        // Whole days elapsed since the course start
        long days = (time - course.getStartTime()) / 86400000L;
        // Integer division truncates toward zero, so days is negative only when the start lies at
        // least a full day after time; then length becomes 0 and the start moves to time. A start
        // half a day ahead gives 0 and keeps its start.
        if (days < 0) {
            days = 0;
            course.setStartTime(time);
        }
        course.setLength(days);
        updateCourse(course.getId(), course);
    }

    /**
     * Returns the current person's takes, newest take time first, then by name ignoring case, then
     * newest id; the name filter runs in Java as in getCourses.
     */
    public ArrayList<TakeInfo> getTakes(String nameFilter, long fromMillis, long toMillis) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TakeInfo> takes = new ArrayList<>();
        long currentPersonId = AppUtils.getCurrentPerson(context);
        String timeSql = "";
        // The window is half-open, with fromMillis included and toMillis excluded, and applies
        // only when both bounds are given; -1 in either one returns takes from all times.
        if (fromMillis != -1L && toMillis != -1L) {
            timeSql = " AND " + COLUMN_TAKE_TIME + " >= " + fromMillis + " AND " +
                    COLUMN_TAKE_TIME + " < " + toMillis;
        }
        String takeSql =
                "select * from " + TABLE_TAKES + " where " + COLUMN_TAKE_PERSON_ID_FK + "=" +
                        currentPersonId + timeSql
                        + " ORDER BY " + COLUMN_TAKE_TIME + " DESC , " +
                        "LOWER(" + COLUMN_TAKE_MED_NAME + ") ASC, " + _ID + " DESC";
        Cursor cursor = db.rawQuery(takeSql, new String[]{});

        while (cursor.moveToNext()) {
            TakeInfo take = readTakeInfo(cursor);
            if (nameFilter == null || nameFilter.isEmpty() ||
                    take.getName().toLowerCase().contains(nameFilter.toLowerCase())) {
                takes.add(take);
            }
        }
        cursor.close();
        db.close();
        return takes;
    }

    /**
     * Reads the take at the cursor's current position; getTakes and getLastTakeForCourse both use
     * it, and their select * supplies every column it looks up.
     */
    private TakeInfo readTakeInfo(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(_ID));
        long personId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TAKE_PERSON_ID_FK));
        long courseId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TAKE_COURSE_ID_FK));
        String medType = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TAKE_MED_TYPE));
        String medName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TAKE_MED_NAME));
        long takeTime = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TAKE_TIME));
        String doze = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TAKE_DOSAGE));
        String status = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TAKE_STATUS));
        return new TakeInfo(id, personId, medType, courseId, medName, takeTime, doze, status);
    }

    /**
     * Wraps insertPersonInDatabase with a handle this method opens and closes; returns the new id,
     * or -1 when the insert fails.
     */
    public long insertPerson(FamilyPerson person) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = insertPersonInDatabase(person, db);
        db.close();
        return id;
    }

    /**
     * Uses the caller's handle and leaves it open, which lets createFamilyTable insert the default
     * person into the database still being created.
     */
    public long insertPersonInDatabase(FamilyPerson person, SQLiteDatabase db) {
        return db.insert(TABLE_FAMILY, null, personToValues(person));
    }

    /**
     * Deletes the person and then, by person id, all of their courses and takes, since the schema
     * has no cascading foreign keys to do it.
     */
    public void deletePerson(FamilyPerson person) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_FAMILY + " where " + _ID + "=" + person.getPersonId());
        db.execSQL("delete from " + TABLE_COURSES + " where " + COLUMN_COURSE_PERSON_ID + "=" +
                person.getPersonId());
        db.execSQL(
                "delete from " + TABLE_TAKES + " where " + COLUMN_TAKE_PERSON_ID_FK + "=" +
                        person.getPersonId());
        db.close();
    }

    public void updatePerson(long personId, FamilyPerson person) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_FAMILY, personToValues(person), _ID + " = ?",
                new String[]{String.valueOf(personId)});
        db.close();
    }

    /**
     * Maps a person onto every family column except _id; shared by insertPerson and updatePerson.
     */
    private ContentValues personToValues(FamilyPerson person) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PERSON_IMAGE_URL, person.getImageUrl());
        values.put(COLUMN_PERSON_NAME, person.getName());
        values.put(COLUMN_PERSON_BIRTH_DATE, person.getBirthday());
        values.put(COLUMN_PERSON_SEX, person.getSex());
        values.put(COLUMN_PERSON_COMMENT, person.getComment());
        values.put(COLUMN_PERSON_ATTACHED_FILES, person.getAttachedFilesJson());
        return values;
    }

    /**
     * Lists every person ordered by birth date descending, with the newest id first when birth
     * dates are equal.
     */
    public ArrayList<FamilyPerson> getAllPersons() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FamilyPerson> persons = new ArrayList<FamilyPerson>();
        String personSql = "select * from " + TABLE_FAMILY + " ORDER BY " +
                COLUMN_PERSON_BIRTH_DATE + " DESC, " + _ID + " DESC";
        Cursor cursor = db.rawQuery(personSql, new String[]{
        });

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(_ID));
            String imageUrl =
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PERSON_IMAGE_URL));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PERSON_NAME));
            long birthDate =
                    cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_PERSON_BIRTH_DATE));
            String sex = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PERSON_SEX));
            String comment = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PERSON_COMMENT));
            String attachedFiles = cursor.getString(
                    cursor.getColumnIndexOrThrow(COLUMN_PERSON_ATTACHED_FILES));
            FamilyPerson person =
                    new FamilyPerson(id, imageUrl, name, birthDate, sex, comment, attachedFiles);
            persons.add(person);
        }
        cursor.close();
        db.close();
        return persons;
    }

    /**
     * Returns the new alarm id, or -1 when the insert fails.
     */
    public long insertAlarm(AlarmInfo alarmInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = db.insert(TABLE_ALARMS, null, alarmToValues(alarmInfo));
        db.close();
        return id;
    }

    public void deleteAlarm(AlarmInfo alarm) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_ALARMS + " where " + _ID + "=" +
                alarm.getAlarmId());
        db.close();
    }

    /**
     * Overwrites every mapped column of the alarm row, time_millis included, so the caller must
     * pass a complete alarm.
     */
    public void updateAlarm(long alarmId, AlarmInfo alarm) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_ALARMS, alarmToValues(alarm), _ID + " = ?",
                new String[]{String.valueOf(alarmId)});
        db.close();
    }

    private ContentValues alarmToValues(AlarmInfo alarm) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ALARM_TYPE, alarm.getAlarmType());
        values.put(COLUMN_ALARM_SUB_TYPE, alarm.getAlarmSubType());
        values.put(COLUMN_ALARM_TIME_HOURS, alarm.getAlarmHoursTime());
        values.put(COLUMN_ALARM_TIME_MINUTES, alarm.getAlarmMinutesTime());
        values.put(COLUMN_ALARM_TIME_MILLIS, alarm.getAlarmMillisTime());
        return values;
    }

    /**
     * Lists every alarm with the newest id first.
     */
    public ArrayList<AlarmInfo> getAllAlarms() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AlarmInfo> alarms = new ArrayList<AlarmInfo>();
        String alarmSql = "select * from " + TABLE_ALARMS + " ORDER BY " + _ID + " DESC";
        Cursor cursor = db.rawQuery(alarmSql, new String[]{
        });

        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(_ID));
            String type = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ALARM_TYPE));
            String subType = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ALARM_SUB_TYPE));
            int hoursTime = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ALARM_TIME_HOURS));
            int minTime = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ALARM_TIME_MINUTES));
            long millisTime = cursor.getLong(cursor.getColumnIndexOrThrow(
                    COLUMN_ALARM_TIME_MILLIS));
            AlarmInfo alarm = new AlarmInfo(id, type, subType, hoursTime, minTime, millisTime);
            alarms.add(alarm);
        }
        cursor.close();
        db.close();
        return alarms;
    }

    /**
     * Looks up one alarm by its id given as a string; returns null when no row matches.
     */
    public AlarmInfo getAlarmById(String alarmId) {
        SQLiteDatabase db = this.getReadableDatabase();
        AlarmInfo alarm = null;
        String alarmSql = "select * from " + TABLE_ALARMS + " WHERE " + _ID + " = ?";
        Cursor cursor = db.rawQuery(alarmSql, new String[]{alarmId});

        if (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ALARM_TYPE));
            String subType = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ALARM_SUB_TYPE));
            int hoursTime = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ALARM_TIME_HOURS));
            int minTime = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ALARM_TIME_MINUTES));
            long millisTime = cursor.getLong(cursor.getColumnIndexOrThrow(
                    COLUMN_ALARM_TIME_MILLIS));
            // The alarm id is parsed from the argument string rather than read from the cursor.
            alarm = new AlarmInfo(Long.parseLong(alarmId), type, subType, hoursTime, minTime, millisTime);
        }
        cursor.close();
        db.close();
        return alarm;
    }

    /**
     * Records one backup attempt with its time and any status string; returns the row id or -1.
     */
    public long insertBackupInfo(long time, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_BACKUP_INFO_DATE, time);
        values.put(COLUMN_BACKUP_INFO_STATUS, status);
        long id = db.insert(TABLE_BACKUP_INFO, null, values);
        db.close();
        return id;
    }

    /**
     * Returns the time of the newest backup recorded with SUCCESS, or -1 when there is none.
     * Sorting on the date column rather than the id means the largest stored time wins even if
     * records were inserted out of order.
     */
    public long getLastSuccessBackupDate() {
        SQLiteDatabase db = this.getReadableDatabase();

        long date = -1;
        String backupSQL = "select * from " + TABLE_BACKUP_INFO + " where " +
                COLUMN_BACKUP_INFO_STATUS + "='" + BACKUP_SUCCESS_STATUS + "'" +
                " ORDER BY " + COLUMN_BACKUP_INFO_DATE + " DESC LIMIT 1";
        Cursor cursor = db.rawQuery(backupSQL, new String[]{});
        if (cursor.moveToNext()) {
            date = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_BACKUP_INFO_DATE));
        }
        cursor.close();
        db.close();
        return date;
    }

    public long insertSuccessBackup(long time) {
        return insertBackupInfo(time, BACKUP_SUCCESS_STATUS);
    }

    // Writes the table as a JSON array with one row object per line
    @SneakyThrows
    public File exportTable(String table, Context context) throws FileNotFoundException {
        // Writes table.json into the app's private files directory, replacing any earlier file of
        // that name, and returns that file. Checked exceptions from writing and from
        // JSONObject.put are rethrown unchecked by @SneakyThrows.
        SQLiteDatabase db = this.getReadableDatabase();
        String filename = table + ".json";
        FileOutputStream file = context.openFileOutput(filename, Context.MODE_PRIVATE);

        // select * returns every column including _id, so a later importTable restores the same
        // ids.
        Cursor c = db.rawQuery("SELECT  * FROM " + table, null);
        file.write("[".getBytes(Charset.forName("UTF-8")));
        boolean begin = true;
        while (c.moveToNext()) {
            // The separator goes before every row but the first, so three rows come out as
            // [row1,\nrow2,\nrow3] with no trailing comma.
            if (!begin) {
                file.write(",\n".getBytes(Charset.forName("UTF-8")));
            }
            int totalColumn = c.getColumnCount();
            JSONObject rowObject = new JSONObject();
            for (int i = 0; i < totalColumn; i++) {
                if (c.getColumnName(i) != null) {
                    // Every value is written as a JSON string, and NULL is written as an empty
                    // string, so after importTable a NULL column comes back as ''. Numeric text
                    // put back into an INTEGER column is turned into an integer again by SQLite's
                    // type affinity.
                    if (c.getString(i) != null) {
                        rowObject.put(c.getColumnName(i), c.getString(i));
                    } else {
                        rowObject.put(c.getColumnName(i), "");
                    }
                }
            }
            file.write(rowObject.toString().getBytes(Charset.forName("UTF-8")));
            begin = false;
        }
        file.write("]".getBytes(Charset.forName("UTF-8")));

        c.close();
        db.close();
        file.close();

        // getFileStreamPath resolves the name in the same directory openFileOutput wrote to.
        return context.getFileStreamPath(filename);
    }

    /**
     * Replaces the whole table with rows read from a file laid out as exportTable writes it, one
     * JSON object per line. Keys are used as column names as they stand, so they must match the
     * table's columns; _id is inserted too, which keeps the exported ids.
     */
    public void importTable(String table, InputStream inputStream) throws IOException, JSONException {
        SQLiteDatabase db = this.getWritableDatabase();
        // All existing rows are removed before any line is read, so if reading or parsing fails
        // part way the table holds only the rows inserted up to that point.
        db.execSQL("delete from " + table);

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            // Each line holds one row object; strip the surrounding array brackets and separators
            line = line.replaceAll("^\\[", "");
            line = line.replaceAll("\\]$", "");
            line = line.replaceAll(", $", "");
            if (line.isEmpty()) {
                continue;
            }
            // JSONObject.toString escapes newlines inside values, so an exported row never spans
            // two lines.
            JSONObject object = new JSONObject(line);
            ContentValues contentValues = new ContentValues();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                contentValues.put(key, object.getString(key));
            }
            // insert returns -1 on failure, for example for an unknown column, and the loop goes
            // on with the next line.
            db.insert(table, null, contentValues);
        }

        db.close();
    }

    /**
     * Collects the distinct attachment file names listed in course and family rows, plus each
     * non-empty person image URL, into one set, so a name referenced twice appears once.
     */
    public HashSet<String> getFileNames() {
        SQLiteDatabase db = this.getReadableDatabase();
        HashSet<String> files = new HashSet<>();

        String courseSQL = "select " + COLUMN_COURSE_ATTACHED_FILES + " from " + TABLE_COURSES;
        Cursor cursor = db.rawQuery(courseSQL, new String[]{});
        while (cursor.moveToNext()) {
            String attachments =
                    cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_COURSE_ATTACHED_FILES));
            parseAttachedFiles(attachments, files);
        }
        cursor.close();
        String familySQL = "select " + COLUMN_PERSON_ATTACHED_FILES + " from " + TABLE_FAMILY;
        Cursor familyCursor = db.rawQuery(familySQL, new String[]{});
        while (familyCursor.moveToNext()) {
            String attachments =
                    familyCursor.getString(familyCursor.getColumnIndexOrThrow(
                            COLUMN_PERSON_ATTACHED_FILES));
            parseAttachedFiles(attachments, files);
        }
        familyCursor.close();

        String familyImageSQL = "select " + COLUMN_PERSON_IMAGE_URL + " from " + TABLE_FAMILY;
        Cursor familyImageCursor = db.rawQuery(familyImageSQL, new String[]{});
        while (familyImageCursor.moveToNext()) {
            String attachment =
                    familyImageCursor.getString(familyImageCursor.getColumnIndexOrThrow(
                            COLUMN_PERSON_IMAGE_URL));
            // Image URLs are single strings rather than JSON arrays, so they are added directly
            // instead of going through parseAttachedFiles.
            if (attachment != null && !attachment.isEmpty()) {
                files.add(attachment);
            }
        }
        familyImageCursor.close();
        db.close();
        return files;
    }

    // Adds the entries of a JSON array of file names to the set
    @SneakyThrows
    private void parseAttachedFiles(String attachments, HashSet<String> files) {
        // Null or empty column values list no files; any other value must parse as a JSON array,
        // or the JSONException escapes unchecked through @SneakyThrows.
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        JSONArray attachmentsArray = new JSONArray(attachments);
        for (int i = 0; i < attachmentsArray.length(); i++) {
            files.add(attachmentsArray.getString(i));
        }
    }

    /**
     * Returns the course's take with the latest take time, or null when the course has no takes.
     */
    public TakeInfo getLastTakeForCourse(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        TakeInfo take = null;

        String takeSql =
                "select * from " + TABLE_TAKES + " where " + COLUMN_TAKE_COURSE_ID_FK + " = " +
                        id
                        + " ORDER BY " + COLUMN_TAKE_TIME + " DESC LIMIT 1";
        Cursor cursor = db.rawQuery(takeSql, new String[]{});
        if (cursor.moveToNext()) {
            take = readTakeInfo(cursor);
        }

        cursor.close();
        db.close();
        return take;
    }

    /**
     * Returns the name of the person with this id, or an empty string when no such person exists.
     */
    public String getPersonNameById(Context context, long personId) {
        SQLiteDatabase db = this.getReadableDatabase();

        String personName = "";

        String takeSql =
                "select * from " + TABLE_FAMILY + " where " + _ID + "=" + personId;
        Cursor cursor = db.rawQuery(takeSql, new String[]{});
        if (cursor.moveToNext()) {
            personName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PERSON_NAME));
        }

        cursor.close();
        db.close();
        return personName;
    }
}
