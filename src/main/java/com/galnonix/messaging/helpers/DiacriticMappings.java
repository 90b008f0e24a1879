/*
 * Static lookup tables that map a base character to the variant forms grouped under it, one table
 * per character block: Latin-1, Latin Extended-A, Latin Extended-B and IPA. Each value lists one
 * or more characters separated by '|'. The tables are filled once, in the static initializer, when
 * the class is first used, and the class has no methods, so code in the same package reads the
 * fields directly. The same key can appear in several tables with different lists, so a full
 * lookup has to consult each table in turn.
 */
package com.galnonix.messaging.helpers;

import java.util.HashMap;

public class DiacriticMappings {
    /**
     * Package-private and mutable: final fixes only the reference, so code in the package could
     * still add or replace entries.
     */
    final static HashMap<Character, String> latin1Map = new HashMap<>();
    /**
     * Every key in this table is an uppercase ASCII letter.
     */
    final static HashMap<Character, String> latinExtendedAMap = new HashMap<>();
    /**
     * Besides plain letters, a few keys here are non-ASCII characters themselves, so a lookup
     * keyed only on ASCII letters misses those entries.
     */
    final static HashMap<Character, String> latinExtendedBMap = new HashMap<>();
    /**
     * Like the Extended-B table, it mixes plain-letter keys with a few non-ASCII keys.
     */
    final static HashMap<Character, String> ipaMap = new HashMap<>();

    static {
        // Latin 1 diacritics mapping
        latin1Map.put('A', "\u00C0|\u00C1|\u00C2|\u00C3|\u00C4|\u00C5");
        // Each key holds a single string, and a HashMap keeps only the last put for a key, so
        // adding forms for a letter means extending its string rather than adding another put.
        latin1Map.put('C', "\u00C7");
        latin1Map.put('E', "\u00C8|\u00C9|\u00CA|\u00CB");
        latin1Map.put('I', "\u00CC|\u00CD|\u00CE|\u00CF");
        latin1Map.put('N', "\u00D1");
        latin1Map.put('O', "\u00D2|\u00D3|\u00D4|\u00D5|\u00D6|\u00D8");
        latin1Map.put('S', "\u00DF");
        latin1Map.put('U', "\u00D9|\u00DA|\u00DB|\u00DC");
        latin1Map.put('Y', "\u00DD|\u00FF");

        // Latin extended A diacritics mapping
        latinExtendedAMap.put('A', "\u0100|\u0102|\u0104");
        latinExtendedAMap.put('C', "\u0106|\u0108|\u010A|\u010C");
        latinExtendedAMap.put('D', "\u010E|\u0110");
        latinExtendedAMap.put('E', "\u0112|\u0114|\u0116|\u0118|\u011A");
        latinExtendedAMap.put('G', "\u011C|\u011E|\u0120|\u0122");
        latinExtendedAMap.put('H', "\u0124|\u0126");
        latinExtendedAMap.put('I', "\u0128|\u012A|\u012C|\u012E|\u0130|\u0131");
        latinExtendedAMap.put('J', "\u0134");
        latinExtendedAMap.put('K', "\u0136");
        latinExtendedAMap.put('L', "\u0139|\u013B|\u013D|\u013F|\u0141");
        latinExtendedAMap.put('N', "\u0143|\u0145|\u0147|\u0149");
        latinExtendedAMap.put('O', "\u014C|\u014E|\u0150");
        latinExtendedAMap.put('R', "\u0154|\u0156|\u0158");
        latinExtendedAMap.put('S', "\u015A|\u015C|\u015E|\u0160|\u017F");
        latinExtendedAMap.put('T', "\u0162|\u0164|\u0166");
        latinExtendedAMap.put('U', "\u0168|\u016A|\u016C|\u016E|\u0170|\u0172");
        latinExtendedAMap.put('W', "\u0174");
        latinExtendedAMap.put('Y', "\u0176");
        latinExtendedAMap.put('Z', "\u0179|\u017B|\u017D");

        // Latin Extended B diacritics mapping
        latinExtendedBMap.put('A', "\u01CD|\u01DE|\u01E0|\u01FA|\u0200|\u0202|\u0226|\u023A");
        latinExtendedBMap.put('B', "\u0181|\u0243|\u0182");
        latinExtendedBMap.put('C', "\u0187|\u023B");
        latinExtendedBMap.put('D', "\u0189|\u018A|\u018B|\u0221");
        latinExtendedBMap.put('E', "\u0204|\u0206|\u0228|\u0246");
        latinExtendedBMap.put('F', "\u0191");
        latinExtendedBMap.put('G', "\u0193|\u01E4|\u01E6|\u01F4");
        latinExtendedBMap.put('H', "\u021E");
        latinExtendedBMap.put('I', "\u0197|\u01CF|\u0208|\u020A");
        latinExtendedBMap.put('J', "\u01F0|\u0236|\u0248");
        latinExtendedBMap.put('K', "\u0198|\u01E8");
        latinExtendedBMap.put('L', "\u023D|\u0234");
        latinExtendedBMap.put('N', "\u019D|\u0220|\u01F8|\u0235");
        latinExtendedBMap.put('O', "\u019F|\u01A0|\u01D1|\u01EA|\u01EC|\u020C|\u020E|\u01FE|\u022A|\u022C|\u022E|\u0230");
        latinExtendedBMap.put('P', "\u01A4");
        latinExtendedBMap.put('Q', "\u024A");
        latinExtendedBMap.put('R', "\u0210|\u0212|\u024C");
        latinExtendedBMap.put('S', "\u0218|\u023F");
        latinExtendedBMap.put('T', "\u01AE|\u01AB|\u01AC|\u021A|\u023E");
        latinExtendedBMap.put('U', "\u01AF|\u01D3|\u01D5|\u01D7|\u01D9|\u01DB|\u0214|\u0216|\u0244");
        latinExtendedBMap.put('V', "\u01B2");
        latinExtendedBMap.put('Y', "\u01B3|\u0232|\u024E");
        latinExtendedBMap.put('Z', "\u01B5|\u0224|\u0240");
        // The base need not be an ASCII letter; here it is itself an escaped non-ASCII character.
        latinExtendedBMap.put('\u01B7', "\u01BA|\u01EE");
        latinExtendedBMap.put('\u01F1', "\u01C4");
        latinExtendedBMap.put('\u00C6', "\u01E2|\u01FC");

        // IPA diacritics mapping
        ipaMap.put('B', "\u0299");
        ipaMap.put('C', "\u0255");
        ipaMap.put('G', "\u0261|\u0262|\u029B");
        ipaMap.put('H', "\u0266|\u029C");
        ipaMap.put('I', "\u026A");
        ipaMap.put('J', "\u025F|\u029D|\u0284");
        ipaMap.put('L', "\u026B|\u026C|\u026D|\u029F");
        ipaMap.put('M', "\u0271");
        ipaMap.put('N', "\u0273|\u0274");
        ipaMap.put('Q', "\u02A0");
        ipaMap.put('R', "\u027C|\u027D|\u027E|\u0280");
        ipaMap.put('S', "\u0282");
        ipaMap.put('Y', "\u028F");
        ipaMap.put('Z', "\u0290|\u0291");
        ipaMap.put('\u0259', "\u025A");
        ipaMap.put('\u025C', "\u025D");
        ipaMap.put('\u026F', "\u0270");
        ipaMap.put('\u0152', "\u0276");
        ipaMap.put('\u0279', "\u027A|\u027B");
        ipaMap.put('\u0283', "\u0286");
        ipaMap.put('\u01B7', "\u0293");
        ipaMap.put('\u0294', "\u02A1");
        ipaMap.put('\u01F1', "\u02A5");
    }
}
