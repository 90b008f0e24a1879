package com.galnonix.oip.utility;

public class ContentTypeMapper
{
    /**
     * Maps a local content type to the content type code used by the web services.
     */
    public static int toContentTypeCode(int localContentType)
    {
        int contentTypeCode;
        // Local 1->4, 2->1, 3->2, 5->3; any other value, including 4, maps to 5.
        switch(localContentType)
        {
            case 1:
                contentTypeCode = 4;
                break;
            case 2:
                contentTypeCode = 1;
                break;
            case 3:
                contentTypeCode = 2;
                break;
            case 5:
                contentTypeCode = 3;
                break;
            default:
                contentTypeCode = 5;
                break;
        }
        return contentTypeCode;
    }

    /**
     * Collapses a content type to one of the two supported kinds (1 or 2).
     */
    public static int normalizeContentType(int contentType)
    {
        // 3 and all unlisted values throw, so callers must pass only 1, 2, 4 or 5.
        switch (contentType)
        {
            case 1:
            case 4:
            case 5:
                return 1;
            case 2:
                return 2;
            default:
                throw new IllegalStateException("Content type is unknown");
        }
    }
}
