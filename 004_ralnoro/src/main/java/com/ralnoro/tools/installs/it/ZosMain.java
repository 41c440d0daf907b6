/*
 * Command-line entry point for MVS extraction. It stores the -hlq, -encoding and -language values
 * in MvsextractTask.UserParams under CUSTPRODQUAL, ORDERENCODING and LANGCODE. It rejects any
 * other argument and requires all three keys to be present. It then constructs a Controller and
 * calls MvsextractTask.updateValidJobDrivers.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.tasks.MvsextractTask;

/**
 * This is main class for running mvsextractTask.
 * 
 * 
 */

public class ZosMain {

    public static void main(String[] args) throws Exception {

        // Each option uses the next argument as its value. When that value is missing, reading
        // args[i+1] throws before i++ runs, and the exception becomes an IllegalArgumentException
        // naming the option. A repeated option overwrites its earlier value.
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.equalsIgnoreCase("-hlq")) {
                try {
                    MvsextractTask.UserParams.put("CUSTPRODQUAL", args[i + 1]);
                    i++;
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new IllegalArgumentException(
                            "You must specify the MVS high-level qualifier when using the -hlq argument");
                }
            } else if (arg.equalsIgnoreCase("-encoding")) {
                try {
                    MvsextractTask.UserParams.put("ORDERENCODING", args[i + 1]);
                    i++;
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new IllegalArgumentException(
                            "You must specify the order encoding when using the -encoding argument");
                }
            } else if (arg.equalsIgnoreCase("-language")) {
                try {
                    MvsextractTask.UserParams.put("LANGCODE", args[i + 1]);
                    i++;
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new IllegalArgumentException(
                            "You must specify the language code when using the -language argument");
                }
            } else {
                throw new IllegalArgumentException("Unrecognized argument '"
                        + args[i] + "'");
            }
        }

        // Checked after the loop so the options can appear in any order. For example, "-hlq X
        // -language en" fails here because ORDERENCODING was never set.
        if (null == MvsextractTask.UserParams.get("CUSTPRODQUAL")
                || null == MvsextractTask.UserParams.get("ORDERENCODING")
                || null == MvsextractTask.UserParams.get("LANGCODE")) {
            throw new IllegalArgumentException(
                    "Missing arguments - you must specify -hlq, -encoding, and -language");
        }

        // A Controller is constructed, but the instance is not kept, before the job drivers are
        // updated.
        new Controller();
        MvsextractTask.updateValidJobDrivers();

    }

}
