package excel;

import org.apache.poi.ss.util.CellReference;

/**
 * Excel file format specifications with version-specific limits.
 */
public enum ExcelFormat {
    /** Excel 97 format - 65,536 rows limit */
    EXCEL97((1 << 16), (1 << 8), 30, 3, 4000, Short.MAX_VALUE),

    /** Excel 2007 format - 1,048,576 rows limit */
    EXCEL2007((1 << 20), (1 << 14), (1 << 8) - 1, Integer.MAX_VALUE, 64000, Short.MAX_VALUE);

    private final int maxRows;
    private final int maxColumns;
    private final int maxSheetNameLength;
    private final int maxSheetCount;
    private final int maxStringLength;
    private final int maxCellTextLength;

    /**
     * Arguments follow field order. EXCEL97 gives 1 << 16 = 65,536 rows and 1 << 8 = 256 columns.
     * EXCEL2007 gives 1,048,576 rows, 16,384 columns and a sheet name length of 255.
     */
    ExcelFormat(int maxRows, int maxColumns, int maxSheetNameLength, int maxSheets, int stringLimit, int cellTextLimit) {
        this.maxRows = maxRows;
        this.maxColumns = maxColumns;
        this.maxSheetNameLength = maxSheetNameLength;
        this.maxSheetCount = maxSheets;
        this.maxStringLength = stringLimit;
        this.maxCellTextLength = cellTextLimit;
    }

    /** @return the maximum supported column index (0-based) */
    public int getMaxColumnIndex() {
        // The stored limits are counts, so the last 0-based index is one less. EXCEL97's 256
        // columns give index 255.
        return maxColumns - 1;
    }

    /** @return the name of the last supported column */
    public String getMaxColumnName() {
        return CellReference.convertNumToColString(getMaxColumnIndex());
    }

    /** @return the maximum supported row index (0-based) */
    public int getMaxRowIndex() {
        return maxRows - 1;
    }

    /** @return maximum length for string values stored in cells */
    public int getMaxStringLength() {
        return maxStringLength;
    }

    /** @return maximum length for Excel sheet names */
    public int getMaxSheetNameLength() {
        return maxSheetNameLength;
    }

    /** @return maximum number of rows supported by this format */
    public int getMaxRows() {
        return maxRows;
    }

    /** @return maximum length for cell text content */
    public int getMaxCellTextLength() { return maxCellTextLength; }
}
