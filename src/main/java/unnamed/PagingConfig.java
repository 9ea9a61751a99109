package unnamed;

import java.io.Serializable;

public class PagingConfig implements Serializable {
    private String query;
    private int page = 0;
    private int pageSize = 20;
    private int pageCount = 10;
    private int offset = 0;

    private Long cursorStart;

    private Long cursorEnd;

    public String getQuery() {
        return query;
    }

    public void setQuery(String filter) {
        this.query = filter;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Long getCursorEnd() {
        return cursorEnd;
    }

    public void setCursorEnd(Long endRecord) {
        this.cursorEnd = endRecord;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Long getCursorStart() {
        return cursorStart;
    }

    public void setCursorStart(Long startRecord) {
        this.cursorStart = startRecord;
    }

    public int getPageCount() {
       return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offsetBy) {
        this.offset = offsetBy;
    }
}
