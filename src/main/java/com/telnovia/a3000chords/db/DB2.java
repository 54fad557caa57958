/*
 * Holds the chord tables for F and G as static maps from a chord symbol to its row, filled once by
 * the static initializer when the class is first used. A row holds the two names and then one
 * triple per voicing, so one voicing gives 5 entries, two give 8 and three give 11. Voicing v,
 * counted from 0, starts at index 2 + 3v, and a row has (length - 2) / 3 voicings. chord_F holds
 * the F and F# groups, and chord_G holds G, G# and Gb, each group 33 symbols in the same suffix
 * order.
 */
package com.telnovia.a3000chords.db;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chord tables by first letter, in display order. Each row: [0] the written-out name, [1] how it is
 * said, then one triple per voicing: the fret code (six pairs, high e first; "xx" muted), the
 * finger digits (low E first, 0 for none, 1 on every barred string) and the string labels (low E
 * first, "0" on a muted string).
 */
public class DB2 {
    /**
     * Keys are chord symbols such as "F#m7b5". LinkedHashMap returns entries in put order, which
     * is the display order. A second put with an existing key replaces the row but keeps the key's
     * first position.
     */
    public static Map<String, String[]> chord_F = new LinkedHashMap<>();
    /**
     * Same row layout as chord_F. The G, G# and Gb groups share this one map and are told apart
     * only by the key's prefix. Both maps are public, static and modifiable, so any caller can
     * change rows for the rest of the process.
     */
    public static Map<String, String[]> chord_G = new LinkedHashMap<>();

    static {
        fill_F();
        fill_G();
    }

    /**
     * Puts the 33 F symbols, then the 33 F# symbols in the same suffix order. The F# major and
     * minor shapes sit one fret above the F ones: "010102030301" becomes "020203040402".
     */
    private static void fill_F() {
        // Reading the first voicing, the code pairs run high e first: e 1, b 1, g 1... more
        // exactly 01, 01, 02, 03, 03, 01, that is e 1, b 1, g 2, d 3, a 3, low E 1. Reversed into
        // low-E-first order that is frets 1, 3, 3, 2, 1, 1. These line up with fingers 1, 3, 4, 2,
        // 1, 1 and labels F, C, F, A, C, F. The digit 1 on low E, b and high e marks the three
        // barred strings. The second voicing starts at index 5.
        chord_F.put("F", new String[]{"F major", "F major", "010102030301", "134211", "F,C,F,A,C,F", "0506050708xx", "043121", "0,F,A,C,F,A", "0810101008xx", "012341", "0,F,C,F,A,C"});
        // Two voicings, eight entries. The second, starting at index 5, is "0809101008xx": low E
        // is muted and the root F sits on the A string at fret 8.
        chord_F.put("Fm", new String[]{"F minor", "F minor", "010101030301", "123111", "F,C,F,Ab,C,F", "0809101008xx", "013421", "0,F,C,F,Ab,C"});
        // Muted pairs can come last in the code yet first in the labels. "0806xxxxxxxx" plays only
        // high e at 8 (C) and b at 6 (F). Read low E first, that gives labels 0, 0, 0, 0, F, C and
        // fingers 0, 0, 0, 0, 1, 2.
        chord_F.put("F5", new String[]{"F power chord (5th)", "F five", "0806xxxxxxxx", "000012", "0,0,0,0,F,C", "131310xxxxxx", "000123", "0,0,0,F,C,F"});
        // Frets above 9 still take two digits. The third voicing "101010101213" is e 10, b 10, g
        // 10, d 10, a 12, low E 13. Low E first, 13 on E is F and 12 on A is A, matching labels F,
        // A, C, F, A, D.
        chord_F.put("F6", new String[]{"F major 6th", "F sixth", "010102000001", "100423", "F,A,D,A,C,F", "0810070708xx", "021143", "0,F,A,D,A,C", "101010101213", "321111", "F,A,C,F,A,D"});
        chord_F.put("Fm6", new String[]{"F minor 6th", "F minor sixth", "010301030301", "123141", "F,C,F,Ab,D,F", "0806070608xx", "031214", "0,F,Ab,D,F,C", "101310101113", "321141", "F,Ab,C,F,C,D"});
        chord_F.put("F69", new String[]{"F 6th added 9th", "F six nine", "010100000001", "100023", "F,A,D,G,C,F", "0506070508xx", "041321", "0,F,G,D,F,A", "101010101013", "211111", "F,G,C,F,A,D"});
        chord_F.put("F7", new String[]{"F dominant 7th", "F seventh", "010102010301", "131211", "F,C,Eb,A,C,F", "0810081008xx", "012131", "0,F,C,Eb,A,C"});
        chord_F.put("Fm7", new String[]{"F minor 7th", "F minor seventh", "010101010301", "121111", "F,C,Eb,Ab,C,F", "0806080608xx", "021314", "0,F,Ab,Eb,F,C"});
        // Here the a and high e pairs are "00", open strings played unfretted. Their finger digits
        // are 0 but their labels A and E are real notes, unlike a muted string, which is labelled
        // "0".
        chord_F.put("Fmaj7", new String[]{"F major 7th", "F major seventh", "000102020001", "103420", "F,A,E,A,C,E", "0505050708xx", "032111", "0,F,A,C,E,A", "0810091008xx", "013241", "0,F,C,E,A,C"});
        chord_F.put("Fmmaj7", new String[]{"F minor major 7th", "F minor major seventh", "010101020301", "132111", "F,C,E,Ab,C,F", "0805050608xx", "032114", "0,F,Ab,C,E,C", "0809091008xx", "014231", "0,F,C,E,Ab,C"});
        chord_F.put("F7sus4", new String[]{"F 7th suspended 4th", "F seventh suspended fourth", "010103010101", "111211", "F,Bb,Eb,Bb,C,F", "0606080808xx", "023411", "0,F,Bb,Eb,F,Bb"});
        chord_F.put("F9", new String[]{"F dominant 9th", "F ninth", "010100010001", "102034", "F,A,Eb,G,C,F", "0506080508xx", "031421", "0,F,G,Eb,F,A", "111010101013", "311112", "F,G,C,F,A,Eb"});
        // An open string can sit inside a high shape. In "1109001008xx" the g pair is 00, labelled
        // G with finger 0, between d at 10 (C) and b at 9 (Ab).
        chord_F.put("Fm9", new String[]{"F minor 9th", "F minor ninth", "030101010301", "121113", "F,C,Eb,Ab,C,G", "1109001008xx", "013024", "0,F,C,G,Ab,Eb"});
        chord_F.put("Fmaj9", new String[]{"F major 9th", "F major ninth", "000100020001", "103020", "F,A,E,G,C,E", "0505050508xx", "021111", "0,F,G,C,E,A", "121010101013", "311112", "F,G,C,F,A,E"});
        // The F2 row below repeats these three voicings exactly under another symbol, so a change
        // here alone makes the two differ.
        chord_F.put("Fadd9", new String[]{"F added 9th", "F add nine", "010100030001", "104023", "F,A,F,G,C,F", "0506050508xx", "031121", "0,F,G,C,F,A", "131010101013", "211113", "F,G,C,F,A,F"});
        chord_F.put("Fmadd9", new String[]{"F minor added 9th", "F minor add nine", "030101030301", "123114", "F,C,F,Ab,C,G", "0806000608xx", "031024", "0,F,Ab,G,F,C"});
        chord_F.put("F11", new String[]{"F dominant 11th", "F eleventh", "010102010101", "111211", "F,Bb,Eb,A,C,F", "0606080708xx", "032411", "0,F,A,Eb,F,Bb", "111010101313", "341112", "F,Bb,C,F,A,Eb"});
        chord_F.put("Fm11", new String[]{"F minor 11th", "F minor eleventh", "010101010101", "111111", "F,Bb,Eb,Ab,C,F", "0606080608xx", "021311", "0,F,Ab,Eb,F,Bb", "111113131113", "213411", "F,Ab,Eb,Ab,Bb,Eb"});
        chord_F.put("F13", new String[]{"F dominant 13th", "F thirteenth", "010302010301", "131241", "F,C,Eb,A,D,F", "0506080008xx", "030421", "0,F,D,Eb,F,A", "1010081008xx", "012134", "0,F,C,Eb,A,D"});
        chord_F.put("Fsus", new String[]{"F suspended 4th", "F suspended", "010103030101", "112311", "F,Bb,F,Bb,C,F", "0811100808xx", "011231", "0,F,Bb,F,Bb,C"});
        // "01010003xxxx" mutes low E and a. It plays d 3 (F), g open (G), b 1 (C) and e 1 (F),
        // with fingers 3, 0, 1, 2 on those four strings.
        chord_F.put("Fsus2", new String[]{"F suspended 2nd", "F suspended second", "01010003xxxx", "003012", "0,0,F,G,C,F", "0806050508xx", "031124", "0,F,G,C,F,C", "0808101008xx", "012311", "0,F,C,F,G,C"});
        chord_F.put("F2", new String[]{"F added 2nd", "F two", "010100030001", "104023", "F,A,F,G,C,F", "0506050508xx", "031121", "0,F,G,C,F,A", "131010101013", "211113", "F,G,C,F,A,F"});
        // The second voicing reaches fret 15: d 15 is F, g 13 Ab, b 12 B and e 13 F. That is still
        // within the 0..16 frets SoundManager has samples for.
        chord_F.put("Fdim", new String[]{"F diminished", "F diminished", "01000103xxxx", "003102", "0,0,F,Ab,B,F", "13121315xxxx", "004213", "0,0,F,Ab,B,F"});
        chord_F.put("Fdim7", new String[]{"F diminished 7th", "F diminished seventh", "010001000201", "140203", "F,B,D,Ab,B,F", "0706070608xx", "041213", "0,F,Ab,D,F,B", "100010001113", "430102", "F,Ab,D,F,B,D"});
        chord_F.put("Fm7b5", new String[]{"F half diminished", "F minor seventh flat five", "010401010201", "121131", "F,B,Eb,Ab,Eb,F", "0706080608xx", "031412", "0,F,Ab,Eb,F,B"});
        chord_F.put("Faug", new String[]{"F augmented", "F augmented", "01020203xxxx", "004231", "0,0,F,A,Db,F", "0906060708xx", "032114", "0,F,A,Db,F,Db", "131010110013", "302114", "F,A,Db,F,A,F"});
        chord_F.put("Faug7", new String[]{"F augmented 7th", "F augmented seventh", "010202010401", "141231", "F,Db,Eb,A,Db,F", "0910081108xx", "014132", "0,F,Db,Eb,A,Db", "111414110013", "201341", "F,A,Db,A,Db,Eb"});
        chord_F.put("F7b5", new String[]{"F 7th with lowered 5th", "F seventh flat five", "010002010001", "102403", "F,A,Eb,A,B,F", "0710080708xx", "021341", "0,F,A,Eb,A,B", "110010130013", "304102", "F,A,Eb,F,B,Eb"});
        chord_F.put("F7b9", new String[]{"F 7th with lowered 9th", "F seventh flat nine", "020102010301", "141213", "F,C,Eb,A,C,Gb", "0807080708xx", "021314", "0,F,A,Eb,Gb,C", "111011100013", "401213", "F,A,C,Gb,A,Eb"});
        // Two voicings only. The second, "111010101113", bars d, g and b at 10 with finger 1,
        // while low E at 13 (F) takes finger 4 and e at 11 (Eb) takes finger 3.
        chord_F.put("F7#9", new String[]{"F 7th with raised 9th", "F seventh sharp nine", "040102010301", "131214", "F,C,Eb,A,C,Ab", "111010101113", "421113", "F,Ab,C,F,A,Eb"});
        chord_F.put("Fadd11", new String[]{"F added 11th", "F add eleven", "010102030101", "113211", "F,Bb,F,A,C,F", "0506050808xx", "034121", "0,F,Bb,C,F,A", "0810100808xx", "011231", "0,F,Bb,F,A,C"});
        chord_F.put("Fmaj13", new String[]{"F major 13th", "F major thirteenth", "000102000001", "100320", "F,A,D,A,C,E", "0505070708xx", "042311", "0,F,A,D,E,A", "121314121213", "211431", "F,A,D,A,C,E"});
        chord_F.put("Fm13", new String[]{"F minor 13th", "F minor thirteenth", "010301010301", "121131", "F,C,Eb,Ab,D,F", "1009081008xx", "013124", "0,F,C,Eb,Ab,D"});
        // Starts the F# group, which repeats the F suffix order from major to m13.
        chord_F.put("F#", new String[]{"F# major", "F sharp major", "020203040402", "134211", "F#,C#,F#,A#,C#,F#", "0607060809xx", "043121", "0,F#,A#,C#,F#,A#", "0911111109xx", "012341", "0,F#,C#,F#,A#,C#"});
        chord_F.put("F#m", new String[]{"F# minor", "F sharp minor", "020202040402", "123111", "F#,C#,F#,A,C#,F#", "0910111109xx", "013421", "0,F#,C#,F#,A,C#"});
        // "0907xxxxxxxx" is the F5 shape "0806xxxxxxxx" one fret higher, giving F# on b and C# on
        // e.
        chord_F.put("F#5", new String[]{"F# power chord (5th)", "F sharp five", "0907xxxxxxxx", "000012", "0,0,0,0,F#,C#", "141411xxxxxx", "000123", "0,0,0,F#,C#,F#"});
        chord_F.put("F#6", new String[]{"F# major 6th", "F sharp sixth", "02040304xxxx", "003241", "0,0,F#,A#,D#,F#", "0911080809xx", "021143", "0,F#,A#,D#,A#,C#", "111111111314", "321111", "F#,A#,C#,F#,A#,D#"});
        chord_F.put("F#m6", new String[]{"F# minor 6th", "F sharp minor sixth", "020402040402", "123141", "F#,C#,F#,A,D#,F#", "0907080709xx", "031214", "0,F#,A,D#,F#,C#", "111411111214", "321141", "F#,A,C#,F#,C#,D#"});
        chord_F.put("F#69", new String[]{"F# 6th added 9th", "F sharp six nine", "020201010102", "211134", "F#,A#,D#,G#,C#,F#", "0607080609xx", "041321", "0,F#,G#,D#,F#,A#", "111111111114", "211111", "F#,G#,C#,F#,A#,D#"});
        chord_F.put("F#7", new String[]{"F# dominant 7th", "F sharp seventh", "020203020402", "131211", "F#,C#,E,A#,C#,F#", "0007060809xx", "043120", "0,F#,A#,C#,F#,E", "0911091109xx", "012131", "0,F#,C#,E,A#,C#"});
        // The third voicing mixes open and high frets: e 0, b 14, g 11, d 11, a 0, low E 14. Low E
        // first, that gives F#, A, C#, F#, C#, E, with 0 as the finger on both open strings.
        chord_F.put("F#m7", new String[]{"F# minor 7th", "F sharp minor seventh", "000202020002", "102340", "F#,A,E,A,C#,E", "0907090709xx", "021314", "0,F#,A,E,F#,C#", "001411110014", "301240", "F#,A,C#,F#,C#,E"});
        chord_F.put("F#maj7", new String[]{"F# major 7th", "F sharp major seventh", "020203030402", "142311", "F#,C#,F,A#,C#,F#", "0606060809xx", "032111", "0,F#,A#,C#,F,A#", "0911101109xx", "013241", "0,F#,C#,F,A#,C#"});
        chord_F.put("F#mmaj7", new String[]{"F# minor major 7th", "F sharp minor major seventh", "020202030402", "132111", "F#,C#,F,A,C#,F#", "0906060709xx", "032114", "0,F#,A,C#,F,C#", "0910101109xx", "014231", "0,F#,C#,F,A,C#"});
        chord_F.put("F#7sus4", new String[]{"F# 7th suspended 4th", "F sharp seventh suspended fourth", "000004020202", "123400", "F#,B,E,B,B,E", "0707090909xx", "023411", "0,F#,B,E,F#,B", "000011111414", "341200", "F#,B,C#,F#,B,E"});
        chord_F.put("F#9", new String[]{"F# dominant 9th", "F sharp ninth", "040203020402", "131214", "F#,C#,E,A#,C#,G#", "0607090609xx", "031421", "0,F#,G#,E,F#,A#", "121111111114", "311112", "F#,G#,C#,F#,A#,E"});
        chord_F.put("F#m9", new String[]{"F# minor 9th", "F sharp minor ninth", "000201020002", "203140", "F#,A,E,G#,C#,E", "0009060709xx", "032140", "0,F#,A,C#,G#,E", "001413110014", "301240", "F#,A,C#,G#,C#,E"});
        chord_F.put("F#maj9", new String[]{"F# major 9th", "F sharp major ninth", "010201030102", "214131", "F#,A#,F,G#,C#,F", "0606060609xx", "021111", "0,F#,G#,C#,F,A#", "131111111114", "311112", "F#,G#,C#,F#,A#,F"});
        chord_F.put("F#add9", new String[]{"F# added 9th", "F sharp add nine", "04020304xxxx", "003214", "0,0,F#,A#,C#,G#", "0607060609xx", "031121", "0,F#,G#,C#,F#,A#", "141111111114", "211113", "F#,G#,C#,F#,A#,F#"});
        // One voicing only, so this row has five entries. Any index from 5 up is out of range for
        // it; Gbmadd9 has the same five-entry shape.
        chord_F.put("F#madd9", new String[]{"F# minor added 9th", "F sharp minor add nine", "040202040402", "123114", "F#,C#,F#,A,C#,G#"});
        chord_F.put("F#11", new String[]{"F# dominant 11th", "F sharp eleventh", "000003020102", "213400", "F#,A#,E,A#,B,E", "06050404xxxx", "001234", "0,0,F#,B,E,A#", "0707090809xx", "032411", "0,F#,A#,E,F#,B"});
        chord_F.put("F#m11", new String[]{"F# minor 11th", "F sharp minor eleventh", "000002020002", "102300", "F#,A,E,A,B,E", "0707090709xx", "021311", "0,F#,A,E,F#,B", "121214141214", "213411", "F#,A,E,A,B,E"});
        chord_F.put("F#13", new String[]{"F# dominant 13th", "F sharp thirteenth", "020403020402", "131241", "F#,C#,E,A#,D#,F#", "1111091109xx", "012134", "0,F#,C#,E,A#,D#"});
        chord_F.put("F#sus", new String[]{"F# suspended 4th", "F sharp suspended", "020204040202", "112311", "F#,B,F#,B,C#,F#", "0700060909xx", "034102", "0,F#,B,C#,B,B", "0912110909xx", "011231", "0,F#,B,F#,B,C#"});
        chord_F.put("F#sus2", new String[]{"F# suspended 2nd", "F sharp suspended second", "02020104xxxx", "004123", "0,0,F#,G#,C#,F#", "0907060609xx", "031124", "0,F#,G#,C#,F#,C#", "0909111109xx", "012311", "0,F#,C#,F#,G#,C#"});
        chord_F.put("F#2", new String[]{"F# added 2nd", "F sharp two", "04020304xxxx", "003214", "0,0,F#,A#,C#,G#", "0607060609xx", "031121", "0,F#,G#,C#,F#,A#", "141111111114", "211113", "F#,G#,C#,F#,A#,F#"});
        chord_F.put("F#dim", new String[]{"F# diminished", "F sharp diminished", "02010204xxxx", "004213", "0,0,F#,A,C,F#", "05070504xxxx", "001243", "0,0,F#,C,F#,A"});
        chord_F.put("F#dim7", new String[]{"F# diminished 7th", "F sharp diminished seventh", "020102010002", "201314", "F#,A,D#,A,C,F#", "05040504xxxx", "001324", "0,0,F#,C,D#,A", "0807080709xx", "041213", "0,F#,A,D#,F#,C"});
        chord_F.put("F#m7b5", new String[]{"F# half diminished", "F sharp minor seventh flat five", "000102020002", "203410", "F#,A,E,A,C,E", "05050504xxxx", "001234", "0,0,F#,C,E,A", "0807090709xx", "031412", "0,F#,A,E,F#,C"});
        // In the third voicing the d pair is 00, so D is sounded open in the middle of a shape
        // spanning frets 11 to 14. Its finger digit there is 0.
        chord_F.put("F#aug", new String[]{"F# augmented", "F sharp augmented", "02030304xxxx", "004231", "0,0,F#,A#,D,F#", "1007070809xx", "032114", "0,F#,A#,D,F#,D", "141111001314", "320114", "F#,A#,D,F#,A#,F#"});
        // Low E first, "000303000102" reads low E 2 (F#), a 1 (A#), d open (D), g 3 (A#), b 3 (D),
        // high e open (E). That matches fingers 2, 1, 0, 3, 4, 0.
        chord_F.put("F#aug7", new String[]{"F# augmented 7th", "F sharp augmented seventh", "000303000102", "210340", "F#,A#,D,A#,D,E", "06050704xxxx", "001423", "0,0,F#,D,E,A#", "1011091209xx", "014132", "0,F#,D,E,A#,D"});
        chord_F.put("F#7b5", new String[]{"F# 7th with lowered 5th", "F sharp seventh flat five", "020503020302", "121341", "F#,C,E,A#,E,F#", "0811090809xx", "021341", "0,F#,A#,E,A#,C"});
        chord_F.put("F#7b9", new String[]{"F# 7th with lowered 9th", "F sharp seventh flat nine", "000200020102", "213040", "F#,A#,E,G,C#,E", "06050004xxxx", "001023", "0,0,F#,G,E,A#", "0908090809xx", "021314", "0,F#,A#,E,G,C#"});
        chord_F.put("F#7#9", new String[]{"F# 7th with raised 9th", "F sharp seventh sharp nine", "000203020002", "102430", "F#,A,E,A#,C#,E", "0010090809xx", "021340", "0,F#,A#,E,A,E", "121111111214", "421113", "F#,A,C#,F#,A#,E"});
        chord_F.put("F#add11", new String[]{"F# added 11th", "F sharp add eleven", "020203040202", "113211", "F#,B,F#,A#,C#,F#", "0607060909xx", "034121", "0,F#,B,C#,F#,A#", "0911110909xx", "011231", "0,F#,B,F#,A#,C#"});
        chord_F.put("F#maj13", new String[]{"F# major 13th", "F sharp major thirteenth", "010203010102", "211431", "F#,A#,D#,A#,C#,F", "0606080809xx", "042311", "0,F#,A#,D#,F,A#"});
        chord_F.put("F#m13", new String[]{"F# minor 13th", "F sharp minor thirteenth", "000202010002", "201340", "F#,A,D#,A,C#,E", "1110091109xx", "013124", "0,F#,C#,E,A,D#"});
    }

    /**
     * Puts the G, G# and Gb groups of 33 symbols each, in that order. Because the map keeps
     * insertion order, the Gb symbols come after the G# ones.
     */
    private static void fill_G() {
        // Low E first, "030000000203" reads low E 3, a 2, then d, g and b open, and high e 3. That
        // gives G, B, D, G, B, G with fingers 2, 1, 0, 0, 0, 3.
        chord_G.put("G", new String[]{"G major", "G major", "030000000203", "210003", "G,B,D,G,B,G", "0708070910xx", "043121", "0,G,B,D,G,B", "1012121210xx", "012341", "0,G,D,G,B,D"});
        chord_G.put("Gm", new String[]{"G minor", "G minor", "030300000103", "210034", "G,A#,D,G,D,G", "06080705xxxx", "001342", "0,0,G,D,G,A#", "1011121210xx", "013421", "0,G,D,G,A#,D"});
        chord_G.put("G5", new String[]{"G power chord (5th)", "G five", "03030005xxxx", "003012", "0,0,G,G,D,G", "1008xxxxxxxx", "000012", "0,0,0,0,G,D", "151512xxxxxx", "000123", "0,0,0,G,D,G"});
        // The second voicing shows "00" and "xx" side by side. "00000005xxxx" plays d at 5 (G)
        // with open g, b and e, and mutes low E and a, whose labels are "0".
        chord_G.put("G6", new String[]{"G major 6th", "G sixth", "000000000203", "210000", "G,B,D,G,B,E", "00000005xxxx", "001000", "0,0,G,G,B,E", "1012090910xx", "021143", "0,G,B,E,B,D"});
        chord_G.put("Gm6", new String[]{"G minor 6th", "G minor sixth", "000300000103", "210030", "G,A#,D,G,D,E", "06050705xxxx", "001423", "0,0,G,D,E,A#", "1008090810xx", "031214", "0,G,A#,E,G,D"});
        // Only low E is fretted in the first voicing. Low E 3 (G) takes finger 1, and the other
        // five strings ring open as A, D, G, B, E.
        chord_G.put("G69", new String[]{"G 6th added 9th", "G six nine", "000000000003", "100000", "G,A,D,G,B,E", "0708090710xx", "041321", "0,G,A,E,G,B", "121212121215", "211111", "G,A,D,G,B,E"});
        chord_G.put("G7", new String[]{"G dominant 7th", "G seventh", "010000000203", "320001", "G,B,D,G,B,F", "07060405xxxx", "002134", "0,0,G,B,F,B", "1012101210xx", "012131", "0,G,D,F,B,D"});
        chord_G.put("Gm7", new String[]{"G minor 7th", "G minor seventh", "010300000103", "310042", "G,A#,D,G,D,F", "06060705xxxx", "001423", "0,0,G,D,F,A#", "1008100810xx", "021314", "0,G,A#,F,G,D"});
        chord_G.put("Gmaj7", new String[]{"G major 7th", "G major seventh", "020000000203", "310002", "G,B,D,G,B,F#", "07070705xxxx", "001234", "0,0,G,D,F#,B", "1012111210xx", "013241", "0,G,D,F#,B,D"});
        chord_G.put("Gmmaj7", new String[]{"G minor major 7th", "G minor major seventh", "020300000103", "310042", "G,A#,D,G,D,F#", "06070705xxxx", "001342", "0,0,G,D,F#,A#", "1008110810xx", "021413", "0,G,A#,F#,G,D"});
        chord_G.put("G7sus4", new String[]{"G 7th suspended 4th", "G seventh suspended fourth", "010100000303", "340012", "G,C,D,G,C,F", "08060505xxxx", "001234", "0,0,G,C,F,C", "0808101010xx", "023411", "0,G,C,F,G,C"});
        chord_G.put("G9", new String[]{"G dominant 9th", "G ninth", "010000000003", "200001", "G,A,D,G,B,F", "05060405xxxx", "002143", "0,0,G,B,F,A", "0708100710xx", "031421", "0,G,A,F,G,B"});
        // One voicing only, so this row has five entries.
        chord_G.put("Gm9", new String[]{"G minor 9th", "G minor ninth", "010303000003", "200341", "G,A,D,A#,D,F"});
        chord_G.put("Gmaj9", new String[]{"G major 9th", "G major ninth", "020000000003", "200001", "G,A,D,G,B,F#", "0707070710xx", "021111", "0,G,A,D,F#,B", "141212121215", "311112", "G,A,D,G,B,F#"});
        chord_G.put("Gadd9", new String[]{"G added 9th", "G add nine", "030000000003", "100002", "G,A,D,G,B,G", "0708070710xx", "031121", "0,G,A,D,G,B", "151212121215", "211113", "G,A,D,G,B,G"});
        chord_G.put("Gmadd9", new String[]{"G minor added 9th", "G minor add nine", "030303000003", "100234", "G,A,D,A#,D,G", "1010000810xx", "021034", "0,G,A#,G,A,D"});
        chord_G.put("G11", new String[]{"G dominant 11th", "G eleventh", "010000000303", "230001", "G,C,D,G,B,F", "07060505xxxx", "001234", "0,0,G,C,F,B", "0808100910xx", "032411", "0,G,B,F,G,C"});
        chord_G.put("Gm11", new String[]{"G minor 11th", "G minor eleventh", "010100000103", "410023", "G,A#,D,G,C,F", "06060505xxxx", "001234", "0,0,G,C,F,A#", "0808100810xx", "021311", "0,G,A#,F,G,C"});
        chord_G.put("G13", new String[]{"G dominant 13th", "G thirteenth", "000000030203", "213000", "G,B,F,G,B,E", "1212101210xx", "012134", "0,G,D,F,B,E"});
        chord_G.put("Gsus", new String[]{"G suspended 4th", "G suspended", "030100000303", "230014", "G,C,D,G,C,G", "08080505xxxx", "001234", "0,0,G,C,G,C", "1013121010xx", "011231", "0,G,C,G,C,D"});
        chord_G.put("Gsus2", new String[]{"G suspended 2nd", "G suspended second", "030300000003", "100023", "G,A,D,G,D,G", "1008070710xx", "031124", "0,G,A,D,G,D", "1010121210xx", "012311", "0,G,D,G,A,D"});
        chord_G.put("G2", new String[]{"G added 2nd", "G two", "030000000003", "100002", "G,A,D,G,B,G", "0708070710xx", "031121", "0,G,A,D,G,B", "151212121215", "211113", "G,A,D,G,B,G"});
        chord_G.put("Gdim", new String[]{"G diminished", "G diminished", "03020305xxxx", "004213", "0,0,G,A#,C#,G", "06080605xxxx", "001243", "0,0,G,C#,G,A#", "0908000810xx", "041023", "0,G,A#,G,G,C#"});
        chord_G.put("Gdim7", new String[]{"G diminished 7th", "G diminished seventh", "000200020103", "412030", "G,A#,E,G,C#,E", "06050605xxxx", "001324", "0,0,G,C#,E,A#", "0908090810xx", "041213", "0,G,A#,E,G,C#"});
        chord_G.put("Gm7b5", new String[]{"G half diminished", "G minor seventh flat five", "030603030403", "121131", "G,C#,F,A#,F,G", "0908100810xx", "031412", "0,G,A#,F,G,C#"});
        chord_G.put("Gaug", new String[]{"G augmented", "G augmented", "030000010203", "321004", "G,B,D#,G,B,G", "07040405xxxx", "003124", "0,0,G,B,D#,B", "1108080910xx", "032114", "0,G,B,D#,G,D#"});
        chord_G.put("Gaug7", new String[]{"G augmented 7th", "G augmented seventh", "010000010203", "431002", "G,B,D#,G,B,F", "07060805xxxx", "001423", "0,0,G,D#,F,B", "1112101310xx", "014132", "0,G,D#,F,B,D#"});
        chord_G.put("G7b5", new String[]{"G 7th with lowered 5th", "G seventh flat five", "010000030403", "243001", "G,C#,F,G,B,F", "07060605xxxx", "001234", "0,0,G,C#,F,B", "0912100910xx", "021341", "0,G,B,F,B,C#"});
        chord_G.put("G7b9", new String[]{"G 7th with lowered 9th", "G seventh flat nine", "010001000203", "430102", "G,B,D,G#,B,F", "04060405xxxx", "003142", "0,0,G,B,F,G#", "1009100910xx", "021314", "0,G,B,F,G#,D"});
        chord_G.put("G7#9", new String[]{"G 7th with raised 9th", "G seventh sharp nine", "010000000103", "310002", "G,A#,D,G,B,F", "06060405xxxx", "002134", "0,0,G,B,F,A#", "131212121315", "421113", "G,A#,D,G,B,F"});
        chord_G.put("Gadd11", new String[]{"G added 11th", "G add eleven", "030000000303", "120003", "G,C,D,G,B,G", "0708071010xx", "034121", "0,G,C,D,G,B", "1012121010xx", "011231", "0,G,C,G,B,D"});
        // The third voicing "0000110010xx" frets only a at 10 (G) and g at 11 (F#), with fingers 1
        // and 2, while d, b and e ring open.
        chord_G.put("Gmaj13", new String[]{"G major 13th", "G major thirteenth", "020000020203", "412003", "G,B,E,G,B,F#", "0707090910xx", "042311", "0,G,B,E,F#,B", "0000110010xx", "010200", "0,G,D,F#,B,E"});
        chord_G.put("Gm13", new String[]{"G minor 13th", "G minor thirteenth", "000300030103", "213040", "G,A#,F,G,D,E", "1211101210xx", "013124", "0,G,D,F,A#,E"});
        // Starts the G# group. Its first voicing puts fret 4 on both E strings (G#) and fret 1 on
        // d, g and b, which all take finger 1 in "321114".
        chord_G.put("G#", new String[]{"G# major", "G sharp major", "040101010304", "321114", "G#,C,D#,G#,C,G#", "040405060604", "134211", "G#,D#,G#,C,D#,G#", "0809081011xx", "043121", "0,G#,C,D#,G#,C"});
        chord_G.put("G#m", new String[]{"G# minor", "G sharp minor", "040404060604", "123111", "G#,D#,G#,B,D#,G#", "1100080911xx", "032104", "0,G#,B,D#,B,D#", "1112131311xx", "013421", "0,G#,D#,G#,B,D#"});
        // "040401xxxxxx" mutes the three low strings and plays g at 1 (G#), b at 4 (D#) and e at 4
        // (G#) with fingers 1, 2, 3.
        chord_G.put("G#5", new String[]{"G# power chord (5th)", "G sharp five", "040401xxxxxx", "000123", "0,0,0,G#,D#,G#", "1109xxxxxxxx", "000012", "0,0,0,0,G#,D#"});
        chord_G.put("G#6", new String[]{"G# major 6th", "G sharp sixth", "010101010304", "321111", "G#,C,D#,G#,C,F", "04060506xxxx", "003241", "0,0,G#,C,F,G#", "1113101011xx", "021143", "0,G#,C,F,C,D#"});
        chord_G.put("G#m6", new String[]{"G# minor 6th", "G sharp minor sixth", "010401010204", "321141", "G#,B,D#,G#,D#,F", "040604060604", "123141", "G#,D#,G#,B,F,G#", "1109100911xx", "031214", "0,G#,B,F,G#,D#"});
        chord_G.put("G#69", new String[]{"G# 6th added 9th", "G sharp six nine", "010101010104", "211111", "G#,A#,D#,G#,C,F", "06060506xxxx", "002134", "0,0,G#,C,F,A#", "0809100811xx", "041321", "0,G#,A#,F,G#,C"});
        chord_G.put("G#7", new String[]{"G# dominant 7th", "G sharp seventh", "020101010304", "431112", "G#,C,D#,G#,C,F#", "040405040604", "131211", "G#,D#,F#,C,D#,G#", "1113111311xx", "012131", "0,G#,D#,F#,C,D#"});
        chord_G.put("G#m7", new String[]{"G# minor 7th", "G sharp minor seventh", "040404040604", "121111", "G#,D#,F#,B,D#,G#", "1109110911xx", "021314", "0,G#,B,F#,G#,D#"});
        chord_G.put("G#maj7", new String[]{"G# major 7th", "G sharp major seventh", "030101010304", "421113", "G#,C,D#,G#,C,G", "040405050604", "142311", "G#,D#,G,C,D#,G#", "0808081011xx", "032111", "0,G#,C,D#,G,C"});
        chord_G.put("G#mmaj7", new String[]{"G# minor major 7th", "G sharp minor major seventh", "030000010204", "421003", "G#,B,D#,G,B,G", "040404050604", "132111", "G#,D#,G,B,D#,G#", "1108080911xx", "032114", "0,G#,B,D#,G,D#"});
        chord_G.put("G#7sus4", new String[]{"G# 7th suspended 4th", "G sharp seventh suspended fourth", "040406040404", "111211", "G#,C#,F#,C#,D#,G#", "0909111111xx", "023411", "0,G#,C#,F#,G#,C#"});
        chord_G.put("G#9", new String[]{"G# dominant 9th", "G sharp ninth", "020101010104", "311112", "G#,A#,D#,G#,C,F#", "060405040604", "131214", "G#,D#,F#,C,D#,A#", "0809110811xx", "031421", "0,G#,A#,F#,G#,C"});
        chord_G.put("G#m9", new String[]{"G# minor 9th", "G sharp minor ninth", "060404040604", "121113", "G#,D#,F#,B,D#,A#", "1100110811xx", "021304", "0,G#,A#,F#,B,D#"});
        chord_G.put("G#maj9", new String[]{"G# major 9th", "G sharp major ninth", "030101010104", "311112", "G#,A#,D#,G#,C,G", "06080506xxxx", "002143", "0,0,G#,C,G,A#", "0808080811xx", "021111", "0,G#,A#,D#,G,C"});
        chord_G.put("G#add9", new String[]{"G# added 9th", "G sharp add nine", "040101010104", "211113", "G#,A#,D#,G#,C,G#", "06040506xxxx", "003214", "0,0,G#,C,D#,A#", "0809080811xx", "031121", "0,G#,A#,D#,G#,C"});
        chord_G.put("G#madd9", new String[]{"G# minor added 9th", "G sharp minor add nine", "060404060604", "123114", "G#,D#,G#,B,D#,A#", "1100080811xx", "031204", "0,G#,A#,D#,B,D#"});
        chord_G.put("G#11", new String[]{"G# dominant 11th", "G sharp eleventh", "020101010404", "341112", "G#,C#,D#,G#,C,F#", "040405040404", "111211", "G#,C#,F#,C,D#,G#", "0909111011xx", "032411", "0,G#,C,F#,G#,C#"});
        chord_G.put("G#m11", new String[]{"G# minor 11th", "G sharp minor eleventh", "020204040204", "213411", "G#,B,F#,B,C#,F#", "07070606xxxx", "001234", "0,0,G#,C#,F#,B", "0909110911xx", "021311", "0,G#,B,F#,G#,C#"});
        chord_G.put("G#13", new String[]{"G# dominant 13th", "G sharp thirteenth", "010101040304", "324111", "G#,C,F#,G#,C,F", "040605040604", "131241", "G#,D#,F#,C,F,G#", "1313111311xx", "012134", "0,G#,D#,F#,C,F"});
        chord_G.put("G#sus", new String[]{"G# suspended 4th", "G sharp suspended", "040406060404", "112311", "G#,C#,G#,C#,D#,G#", "1114131111xx", "011231", "0,G#,C#,G#,C#,D#"});
        chord_G.put("G#sus2", new String[]{"G# suspended 2nd", "G sharp suspended second", "040401010104", "211134", "G#,A#,D#,G#,D#,G#", "1109080811xx", "031124", "0,G#,A#,D#,G#,D#", "1111131311xx", "012311", "0,G#,D#,G#,A#,D#"});
        chord_G.put("G#2", new String[]{"G# added 2nd", "G sharp two", "040101010104", "211113", "G#,A#,D#,G#,C,G#", "06040506xxxx", "003214", "0,0,G#,C,D#,A#", "0809080811xx", "031121", "0,G#,A#,D#,G#,C"});
        // In the second voicing "040004000504", d and b ring open as D and B between fretted
        // strings. Low E first, the fingers are 1, 4, 0, 2, 0, 3.
        chord_G.put("G#dim", new String[]{"G# diminished", "G sharp diminished", "040001000204", "320104", "G#,B,D,G#,B,G#", "040004000504", "140203", "G#,D,D,B,B,G#", "1000130011xx", "020301", "0,G#,D,G#,B,D"});
        chord_G.put("G#dim7", new String[]{"G# diminished 7th", "G sharp diminished seventh", "010001000204", "430102", "G#,B,D,G#,B,F", "040604060504", "123141", "G#,D,G#,B,F,G#", "1009100911xx", "041213", "0,G#,B,F,G#,D"});
        chord_G.put("G#m7b5", new String[]{"G# half diminished", "G sharp minor seventh flat five", "020001000204", "420103", "G#,B,D,G#,B,F#", "040704040504", "121131", "G#,D,F#,B,F#,G#", "1009110911xx", "031412", "0,G#,B,F#,G#,D"});
        chord_G.put("G#aug", new String[]{"G# augmented", "G sharp augmented", "04050506xxxx", "004231", "0,0,G#,C,E,G#", "1209091011xx", "032114", "0,G#,C,E,G#,E"});
        chord_G.put("G#aug7", new String[]{"G# augmented 7th", "G sharp augmented seventh", "040505040704", "141231", "G#,E,F#,C,E,G#", "1213111411xx", "014132", "0,G#,E,F#,C,E"});
        chord_G.put("G#7b5", new String[]{"G# 7th with lowered 5th", "G sharp seventh flat five", "020101000304", "430112", "G#,C,D,G#,C,F#", "040705040504", "121341", "G#,D,F#,C,F#,G#", "1013111011xx", "021341", "0,G#,C,F#,C,D"});
        chord_G.put("G#7b9", new String[]{"G# 7th with lowered 9th", "G sharp seventh flat nine", "020101010004", "301112", "G#,A,D#,G#,C,F#", "050405040604", "141213", "G#,D#,F#,C,D#,A", "1110111011xx", "021314", "0,G#,C,F#,A,D#"});
        chord_G.put("G#7#9", new String[]{"G# 7th with raised 9th", "G sharp seventh sharp nine", "020101010204", "421113", "G#,B,D#,G#,C,F#", "070405040604", "131214", "G#,D#,F#,C,D#,B", "0800110911xx", "032401", "0,G#,B,F#,B,C"});
        chord_G.put("G#add11", new String[]{"G# added 11th", "G sharp add eleven", "040101010404", "231114", "G#,C#,D#,G#,C,G#", "040405060404", "113211", "G#,C#,G#,C,D#,G#", "0809081111xx", "034121", "0,G#,C#,D#,G#,C"});
        chord_G.put("G#maj13", new String[]{"G# major 13th", "G sharp major thirteenth", "010100030304", "423011", "G#,C,F,G,C,F", "0808101011xx", "042311", "0,G#,C,F,G,C", "1313001311xx", "012034", "0,G#,D#,G,C,F"});
        chord_G.put("G#m13", new String[]{"G# minor 13th", "G sharp minor thirteenth", "040604040604", "121131", "G#,D#,F#,B,F,G#", "1312111311xx", "013124", "0,G#,D#,F#,B,F"});
        // Starts the Gb group. These rows carry the same fret codes and fingers as the F# rows,
        // with flat spellings in the names and labels. The same shape is therefore reached under
        // either symbol, and an edit to one group is not seen in the other.
        chord_G.put("Gb", new String[]{"Gb major", "G flat major", "020203040402", "134211", "Gb,Db,Gb,Bb,Db,Gb", "0607060809xx", "043121", "0,Gb,Bb,Db,Gb,Bb", "0911111109xx", "012341", "0,Gb,Db,Gb,Bb,Db"});
        chord_G.put("Gbm", new String[]{"Gb minor", "G flat minor", "020202040402", "123111", "Gb,Db,Gb,A,Db,Gb", "0910111109xx", "013421", "0,Gb,Db,Gb,A,Db"});
        chord_G.put("Gb5", new String[]{"Gb power chord (5th)", "G flat five", "0907xxxxxxxx", "000012", "0,0,0,0,Gb,Db", "141411xxxxxx", "000123", "0,0,0,Gb,Db,Gb"});
        chord_G.put("Gb6", new String[]{"Gb major 6th", "G flat sixth", "02040304xxxx", "003241", "0,0,Gb,Bb,Eb,Gb", "0911080809xx", "021143", "0,Gb,Bb,Eb,Bb,Db", "111111111314", "321111", "Gb,Bb,Db,Gb,Bb,Eb"});
        chord_G.put("Gbm6", new String[]{"Gb minor 6th", "G flat minor sixth", "020402040402", "123141", "Gb,Db,Gb,A,Eb,Gb", "0907080709xx", "031214", "0,Gb,A,Eb,Gb,Db", "111411111214", "321141", "Gb,A,Db,Gb,Db,Eb"});
        chord_G.put("Gb69", new String[]{"Gb 6th added 9th", "G flat six nine", "020201010102", "211134", "Gb,Bb,Eb,Ab,Db,Gb", "0607080609xx", "041321", "0,Gb,Ab,Eb,Gb,Bb", "111111111114", "211111", "Gb,Ab,Db,Gb,Bb,Eb"});
        chord_G.put("Gb7", new String[]{"Gb dominant 7th", "G flat seventh", "020203020402", "131211", "Gb,Db,E,Bb,Db,Gb", "0007060809xx", "043120", "0,Gb,Bb,Db,Gb,E", "0911091109xx", "012131", "0,Gb,Db,E,Bb,Db"});
        chord_G.put("Gbm7", new String[]{"Gb minor 7th", "G flat minor seventh", "000202020002", "102340", "Gb,A,E,A,Db,E", "0907090709xx", "021314", "0,Gb,A,E,Gb,Db", "001411110014", "301240", "Gb,A,Db,Gb,Db,E"});
        chord_G.put("Gbmaj7", new String[]{"Gb major 7th", "G flat major seventh", "020203030402", "142311", "Gb,Db,F,Bb,Db,Gb", "0606060809xx", "032111", "0,Gb,Bb,Db,F,Bb", "0911101109xx", "013241", "0,Gb,Db,F,Bb,Db"});
        chord_G.put("Gbmmaj7", new String[]{"Gb minor major 7th", "G flat minor major seventh", "020202030402", "132111", "Gb,Db,F,A,Db,Gb", "0906060709xx", "032114", "0,Gb,A,Db,F,Db", "0910101109xx", "014231", "0,Gb,Db,F,A,Db"});
        // Low E first, "000004020202" reads E, A and D at 2, g at 4 and b and e open. That gives
        // Gb, B, E, B, B, E with fingers 1, 2, 3, 4, 0, 0.
        chord_G.put("Gb7sus4", new String[]{"Gb 7th suspended 4th", "G flat seventh suspended fourth", "000004020202", "123400", "Gb,B,E,B,B,E", "0707090909xx", "023411", "0,Gb,B,E,Gb,B", "000011111414", "341200", "Gb,B,Db,Gb,B,E"});
        chord_G.put("Gb9", new String[]{"Gb dominant 9th", "G flat ninth", "040203020402", "131214", "Gb,Db,E,Bb,Db,Ab", "0607090609xx", "031421", "0,Gb,Ab,E,Gb,Bb", "121111111114", "311112", "Gb,Ab,Db,Gb,Bb,E"});
        chord_G.put("Gbm9", new String[]{"Gb minor 9th", "G flat minor ninth", "000201020002", "203140", "Gb,A,E,Ab,Db,E", "0009060709xx", "032140", "0,Gb,A,Db,Ab,E", "001413110014", "301240", "Gb,A,Db,Ab,Db,E"});
        chord_G.put("Gbmaj9", new String[]{"Gb major 9th", "G flat major ninth", "010201030102", "214131", "Gb,Bb,F,Ab,Db,F", "0606060609xx", "021111", "0,Gb,Ab,Db,F,Bb", "131111111114", "311112", "Gb,Ab,Db,Gb,Bb,F"});
        chord_G.put("Gbadd9", new String[]{"Gb added 9th", "G flat add nine", "04020304xxxx", "003214", "0,0,Gb,Bb,Db,Ab", "0607060609xx", "031121", "0,Gb,Ab,Db,Gb,Bb", "141111111114", "211113", "Gb,Ab,Db,Gb,Bb,Gb"});
        chord_G.put("Gbmadd9", new String[]{"Gb minor added 9th", "G flat minor add nine", "040202040402", "123114", "Gb,Db,Gb,A,Db,Ab"});
        chord_G.put("Gb11", new String[]{"Gb dominant 11th", "G flat eleventh", "000003020102", "213400", "Gb,Bb,E,Bb,B,E", "06050404xxxx", "001234", "0,0,Gb,B,E,Bb", "0707090809xx", "032411", "0,Gb,Bb,E,Gb,B"});
        chord_G.put("Gbm11", new String[]{"Gb minor 11th", "G flat minor eleventh", "000002020002", "102300", "Gb,A,E,A,B,E", "0707090709xx", "021311", "0,Gb,A,E,Gb,B", "121214141214", "213411", "Gb,A,E,A,B,E"});
        chord_G.put("Gb13", new String[]{"Gb dominant 13th", "G flat thirteenth", "020403020402", "131241", "Gb,Db,E,Bb,Eb,Gb", "1111091109xx", "012134", "0,Gb,Db,E,Bb,Eb"});
        chord_G.put("Gbsus", new String[]{"Gb suspended 4th", "G flat suspended", "020204040202", "112311", "Gb,B,Gb,B,Db,Gb", "0700060909xx", "034102", "0,Gb,B,Db,B,B", "0912110909xx", "011231", "0,Gb,B,Gb,B,Db"});
        chord_G.put("Gbsus2", new String[]{"Gb suspended 2nd", "G flat suspended second", "02020104xxxx", "004123", "0,0,Gb,Ab,Db,Gb", "0907060609xx", "031124", "0,Gb,Ab,Db,Gb,Db", "0909111109xx", "012311", "0,Gb,Db,Gb,Ab,Db"});
        // Same three voicings as Gbadd9 above, kept under a second symbol.
        chord_G.put("Gb2", new String[]{"Gb added 2nd", "G flat two", "04020304xxxx", "003214", "0,0,Gb,Bb,Db,Ab", "0607060609xx", "031121", "0,Gb,Ab,Db,Gb,Bb", "141111111114", "211113", "Gb,Ab,Db,Gb,Bb,Gb"});
        chord_G.put("Gbdim", new String[]{"Gb diminished", "G flat diminished", "02010204xxxx", "004213", "0,0,Gb,A,C,Gb", "05070504xxxx", "001243", "0,0,Gb,C,Gb,A"});
        chord_G.put("Gbdim7", new String[]{"Gb diminished 7th", "G flat diminished seventh", "020102010002", "201314", "Gb,A,Eb,A,C,Gb", "05040504xxxx", "001324", "0,0,Gb,C,Eb,A", "0807080709xx", "041213", "0,Gb,A,Eb,Gb,C"});
        chord_G.put("Gbm7b5", new String[]{"Gb half diminished", "G flat minor seventh flat five", "000102020002", "203410", "Gb,A,E,A,C,E", "05050504xxxx", "001234", "0,0,Gb,C,E,A", "0807090709xx", "031412", "0,Gb,A,E,Gb,C"});
        chord_G.put("Gbaug", new String[]{"Gb augmented", "G flat augmented", "02030304xxxx", "004231", "0,0,Gb,Bb,D,Gb", "1007070809xx", "032114", "0,Gb,Bb,D,Gb,D", "141111001314", "320114", "Gb,Bb,D,Gb,Bb,Gb"});
        chord_G.put("Gbaug7", new String[]{"Gb augmented 7th", "G flat augmented seventh", "000303000102", "210340", "Gb,Bb,D,Bb,D,E", "06050704xxxx", "001423", "0,0,Gb,D,E,Bb", "1011091209xx", "014132", "0,Gb,D,E,Bb,D"});
        chord_G.put("Gb7b5", new String[]{"Gb 7th with lowered 5th", "G flat seventh flat five", "020503020302", "121341", "Gb,C,E,Bb,E,Gb", "0811090809xx", "021341", "0,Gb,Bb,E,Bb,C"});
        chord_G.put("Gb7b9", new String[]{"Gb 7th with lowered 9th", "G flat seventh flat nine", "000200020102", "213040", "Gb,Bb,E,G,Db,E", "06050004xxxx", "001023", "0,0,Gb,G,E,Bb", "0908090809xx", "021314", "0,Gb,Bb,E,G,Db"});
        chord_G.put("Gb7#9", new String[]{"Gb 7th with raised 9th", "G flat seventh sharp nine", "000203020002", "102430", "Gb,A,E,Bb,Db,E", "0010090809xx", "021340", "0,Gb,Bb,E,A,E", "121111111214", "421113", "Gb,A,Db,Gb,Bb,E"});
        chord_G.put("Gbadd11", new String[]{"Gb added 11th", "G flat add eleven", "020203040202", "113211", "Gb,B,Gb,Bb,Db,Gb", "0607060909xx", "034121", "0,Gb,B,Db,Gb,Bb", "0911110909xx", "011231", "0,Gb,B,Gb,Bb,Db"});
        chord_G.put("Gbmaj13", new String[]{"Gb major 13th", "G flat major thirteenth", "010203010102", "211431", "Gb,Bb,Eb,Bb,Db,F", "0606080809xx", "042311", "0,Gb,Bb,Eb,F,Bb"});
        // The last row of chord_G. Its second voicing "1110091109xx" mutes low E and reads a 9
        // (Gb), d 11 (Db), g 9 (E), b 10 (A), e 11 (Eb).
        chord_G.put("Gbm13", new String[]{"Gb minor 13th", "G flat minor thirteenth", "000202010002", "201340", "Gb,A,Eb,A,Db,E", "1110091109xx", "013124", "0,Gb,Db,E,A,Eb"});
    }
}
