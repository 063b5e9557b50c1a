/*
 * Produces request ids made of a 14-character time stamp, a '.', and a sequence number taken from
 * one counter shared by the whole class, held in a single instance created when the class loads.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.util.CStringFacilities;

public class CWsvcRequestCpt
{

    static final char ID_SEPARATOR = '.';

    private static CWsvcRequestCpt sWsvcRequestCpt = new CWsvcRequestCpt();

    static String getRequestId()
    {

        return buildRequestId(sWsvcRequestCpt.getNextCpt());

    } // getRequestId

    private static String buildRequestId(long aSuffix)
    {

        final StringBuilder wSB = new StringBuilder();

        CStringFacilities.addDate14InSB(System.currentTimeMillis(), wSB);
        wSB.append(ID_SEPARATOR);
        wSB.append(aSuffix);

        return wSB.toString();

    } // buildRequestId

    private long pRequestCpt = 0;

    private CWsvcRequestCpt()
    {

        super();

    } // CWsvcRequestCpt

    /**
     * Synchronized so that concurrent callers each receive a distinct number; the first call
     * returns 1, and the counter is never reset.
     */
    private synchronized long getNextCpt()
    {

        ++pRequestCpt;

        return pRequestCpt;

    }

} // CWsvcRequestCpt
