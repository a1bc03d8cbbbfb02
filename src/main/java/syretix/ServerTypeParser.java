/*
 * Maps a stored string to a ServerType by exact, case-sensitive match against the names of QA,
 * QA_ABROAD, QA_XJP and PreProduction. Null, unknown or differently cased input yields Production.
 */
package syretix;

import com.dordeno.mobile.platform.viva_setting.ServerType;

public class ServerTypeParser {
    public static ServerType parseServerType(String value) {
        if (ServerType.QA.name().equals(value)) {
            return ServerType.QA;
        }
        if (ServerType.QA_ABROAD.name().equals(value)) {
            return ServerType.QA_ABROAD;
        }
        if (ServerType.QA_XJP.name().equals(value)) {
            return ServerType.QA_XJP;
        }
        if (ServerType.PreProduction.name().equals(value)) {
            return ServerType.PreProduction;
        }
        return ServerType.Production;
    }
}
