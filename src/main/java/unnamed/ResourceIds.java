/*
 * Holds fixed data only, with no behaviour: 224 named int constants whose values run from 0 to
 * 126, and 34 int arrays of large id numbers. No member reads or combines any other, so any
 * pairing between a constant and an array lives in the code that uses them. Every member is public
 * static final and shared by all callers. The constants are compile-time values, and the arrays
 * are built once when the class is initialized.
 */
package unnamed;

/** Resource attribute indices and attribute id tables. */
public final class ResourceIds {
    /**
     * Each constant has a constant initializer, so Java copies its value into every class that
     * uses it at compile time. Changing a value here has no effect on those classes until they are
     * recompiled. Values repeat freely (0 alone is used by many constants), so a value cannot tell
     * you which constant produced it, and the constants cannot serve as distinct keys.
     */
    public static final int resourceId001 = 0;
    /**
     * The value 86, like every value above 29 in this list, is a valid position only in
     * attrIdGroup13, the one array with 127 entries. Every other array has at most 30 entries, so
     * using 86 as an index into any of them throws ArrayIndexOutOfBoundsException.
     */
    public static final int resourceId002 = 86;
    public static final int resourceId003 = 10;
    public static final int resourceId004 = 17;
    public static final int resourceId005 = 23;
    public static final int resourceId006 = 2;
    public static final int resourceId007 = 17;
    public static final int resourceId008 = 10;
    /**
     * The value 124 falls in the top block of values, 116 to 126, that are spread through the
     * list. 126 is the largest and matches the last position of attrIdGroup13 (127 entries,
     * positions 0 to 126), so none of these values runs past that array.
     */
    public static final int resourceId009 = 124;
    public static final int resourceId010 = 1;
    public static final int resourceId011 = 1;
    public static final int resourceId012 = 10;
    public static final int resourceId013 = 2;
    public static final int resourceId014 = 4;
    public static final int resourceId015 = 1;
    public static final int resourceId016 = 1;
    public static final int resourceId017 = 6;
    public static final int resourceId018 = 6;
    public static final int resourceId019 = 8;
    /**
     * Zero is an ordinary value here, not a "missing" marker. It is shared by many constants, and
     * as an index it selects the first entry of any non-empty array.
     */
    public static final int resourceId020 = 0;
    public static final int resourceId021 = 0;
    public static final int resourceId022 = 18;
    public static final int resourceId023 = 122;
    public static final int resourceId024 = 0;
    public static final int resourceId025 = 2;
    public static final int resourceId026 = 9;
    public static final int resourceId027 = 3;
    public static final int resourceId028 = 24;
    public static final int resourceId029 = 5;
    public static final int resourceId030 = 1;
    public static final int resourceId031 = 15;
    public static final int resourceId032 = 9;
    public static final int resourceId033 = 0;
    public static final int resourceId034 = 7;
    public static final int resourceId035 = 116;
    public static final int resourceId036 = 11;
    public static final int resourceId037 = 10;
    public static final int resourceId038 = 0;
    public static final int resourceId039 = 18;
    public static final int resourceId040 = 7;
    public static final int resourceId041 = 4;
    public static final int resourceId042 = 12;
    public static final int resourceId043 = 16;
    public static final int resourceId044 = 1;
    public static final int resourceId045 = 2;
    public static final int resourceId046 = 0;
    public static final int resourceId047 = 14;
    public static final int resourceId048 = 19;
    public static final int resourceId049 = 2;
    public static final int resourceId050 = 2;
    public static final int resourceId051 = 1;
    public static final int resourceId052 = 1;
    public static final int resourceId053 = 2;
    public static final int resourceId054 = 27;
    public static final int resourceId055 = 5;
    public static final int resourceId056 = 3;
    public static final int resourceId057 = 126;
    public static final int resourceId058 = 6;
    public static final int resourceId059 = 11;
    public static final int resourceId060 = 19;
    public static final int resourceId061 = 15;
    public static final int resourceId062 = 3;
    public static final int resourceId063 = 0;
    public static final int resourceId064 = 3;
    public static final int resourceId065 = 10;
    public static final int resourceId066 = 7;
    public static final int resourceId067 = 11;
    public static final int resourceId068 = 21;
    public static final int resourceId069 = 0;
    public static final int resourceId070 = 26;
    public static final int resourceId071 = 2;
    public static final int resourceId072 = 3;
    public static final int resourceId073 = 11;
    public static final int resourceId074 = 5;
    public static final int resourceId075 = 3;
    public static final int resourceId076 = 3;
    public static final int resourceId077 = 12;
    public static final int resourceId078 = 1;
    public static final int resourceId079 = 3;
    public static final int resourceId080 = 20;
    public static final int resourceId081 = 9;
    public static final int resourceId082 = 4;
    public static final int resourceId083 = 4;
    public static final int resourceId084 = 2;
    public static final int resourceId085 = 16;
    public static final int resourceId086 = 15;
    public static final int resourceId087 = 7;
    public static final int resourceId088 = 11;
    public static final int resourceId089 = 5;
    public static final int resourceId090 = 7;
    public static final int resourceId091 = 3;
    public static final int resourceId092 = 1;
    public static final int resourceId093 = 7;
    public static final int resourceId094 = 117;
    public static final int resourceId095 = 6;
    public static final int resourceId096 = 2;
    public static final int resourceId097 = 5;
    public static final int resourceId098 = 25;
    public static final int resourceId099 = 14;
    public static final int resourceId100 = 8;
    public static final int resourceId101 = 6;
    public static final int resourceId102 = 6;
    public static final int resourceId103 = 2;
    public static final int resourceId104 = 4;
    public static final int resourceId105 = 0;
    public static final int resourceId106 = 14;
    public static final int resourceId107 = 27;
    public static final int resourceId108 = 3;
    public static final int resourceId109 = 9;
    /**
     * The value 29 is the largest below the 116 to 126 block. The only arrays it can index without
     * an out-of-bounds error are attrIdGroup31 (30 entries, positions 0 to 29) and attrIdGroup13.
     * It is one past the end of attrIdGroup01, which has 29 entries.
     */
    public static final int resourceId110 = 29;
    public static final int resourceId111 = 7;
    public static final int resourceId112 = 7;
    public static final int resourceId113 = 12;
    public static final int resourceId114 = 7;
    public static final int resourceId115 = 13;
    public static final int resourceId116 = 5;
    public static final int resourceId117 = 120;
    public static final int resourceId118 = 13;
    public static final int resourceId119 = 4;
    public static final int resourceId120 = 15;
    public static final int resourceId121 = 16;
    public static final int resourceId122 = 1;
    public static final int resourceId123 = 25;
    public static final int resourceId124 = 125;
    public static final int resourceId125 = 0;
    public static final int resourceId126 = 5;
    public static final int resourceId127 = 0;
    public static final int resourceId128 = 3;
    public static final int resourceId129 = 8;
    public static final int resourceId130 = 5;
    public static final int resourceId131 = 13;
    public static final int resourceId132 = 28;
    public static final int resourceId133 = 22;
    public static final int resourceId134 = 0;
    public static final int resourceId135 = 8;
    public static final int resourceId136 = 1;
    public static final int resourceId137 = 1;
    public static final int resourceId138 = 7;
    public static final int resourceId139 = 2;
    public static final int resourceId140 = 9;
    public static final int resourceId141 = 119;
    public static final int resourceId142 = 8;
    public static final int resourceId143 = 1;
    public static final int resourceId144 = 17;
    public static final int resourceId145 = 0;
    public static final int resourceId146 = 0;
    public static final int resourceId147 = 3;
    public static final int resourceId148 = 14;
    public static final int resourceId149 = 21;
    public static final int resourceId150 = 0;
    public static final int resourceId151 = 6;
    public static final int resourceId152 = 123;
    public static final int resourceId153 = 22;
    public static final int resourceId154 = 12;
    public static final int resourceId155 = 0;
    public static final int resourceId156 = 20;
    public static final int resourceId157 = 8;
    public static final int resourceId158 = 1;
    public static final int resourceId159 = 0;
    public static final int resourceId160 = 3;
    public static final int resourceId161 = 19;
    public static final int resourceId162 = 5;
    public static final int resourceId163 = 28;
    public static final int resourceId164 = 2;
    public static final int resourceId165 = 1;
    public static final int resourceId166 = 5;
    public static final int resourceId167 = 4;
    public static final int resourceId168 = 0;
    public static final int resourceId169 = 13;
    public static final int resourceId170 = 9;
    public static final int resourceId171 = 0;
    public static final int resourceId172 = 9;
    public static final int resourceId173 = 8;
    public static final int resourceId174 = 14;
    public static final int resourceId175 = 15;
    public static final int resourceId176 = 26;
    public static final int resourceId177 = 4;
    public static final int resourceId178 = 0;
    public static final int resourceId179 = 5;
    public static final int resourceId180 = 14;
    public static final int resourceId181 = 0;
    public static final int resourceId182 = 2;
    public static final int resourceId183 = 3;
    public static final int resourceId184 = 3;
    public static final int resourceId185 = 2;
    public static final int resourceId186 = 11;
    public static final int resourceId187 = 0;
    public static final int resourceId188 = 4;
    public static final int resourceId189 = 5;
    public static final int resourceId190 = 13;
    public static final int resourceId191 = 20;
    public static final int resourceId192 = 18;
    public static final int resourceId193 = 12;
    public static final int resourceId194 = 8;
    public static final int resourceId195 = 0;
    public static final int resourceId196 = 3;
    public static final int resourceId197 = 10;
    public static final int resourceId198 = 2;
    public static final int resourceId199 = 1;
    public static final int resourceId200 = 4;
    public static final int resourceId201 = 1;
    public static final int resourceId202 = 2;
    public static final int resourceId203 = 1;
    public static final int resourceId204 = 22;
    public static final int resourceId205 = 121;
    public static final int resourceId206 = 6;
    public static final int resourceId207 = 4;
    public static final int resourceId208 = 1;
    public static final int resourceId209 = 6;
    public static final int resourceId210 = 3;
    public static final int resourceId211 = 118;
    public static final int resourceId212 = 0;
    public static final int resourceId213 = 12;
    public static final int resourceId214 = 15;
    public static final int resourceId215 = 2;
    public static final int resourceId216 = 4;
    public static final int resourceId217 = 12;
    public static final int resourceId218 = 4;
    public static final int resourceId219 = 10;
    public static final int resourceId220 = 2;
    public static final int resourceId221 = 13;
    public static final int resourceId222 = 1;
    public static final int resourceId223 = 13;
    public static final int resourceId224 = 2;
    /**
     * Each array lists its ids in ascending order, which holds for all 34 arrays as written. An
     * id's position therefore depends on that order: inserting or removing an id shifts every
     * later entry, so any code that reads entries by position would then get a different id. This
     * array has 29 entries, positions 0 to 28. Ten of its ids, from 2130968727 through 2130969073,
     * also appear in attrIdGroup31.
     */
    public static final int[] attrIdGroup01 = new int[] {
        2130968627, 2130968628, 2130968629, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731,
        2130968732, 2130968746, 2130968751, 2130968752, 2130968771, 2130968817, 2130968822, 2130968827,
        2130968828, 2130968830, 2130968840, 2130968850, 2130968890, 2130968904, 2130968923, 2130968928,
        2130968929, 2130969000, 2130969003, 2130969073, 2130969083
    };
    /**
     * This is a single-entry array, so only index 0 is valid. Its one id is also the first entry
     * of attrIdGroup19.
     */
    public static final int[] attrIdGroup02 = new int[] {
        16842931
    };
    public static final int[] attrIdGroup03 = new int[] {
        16843071
    };
    /**
     * This array is empty, with length 0. Any index into it throws ArrayIndexOutOfBoundsException,
     * and a loop over it runs zero times.
     */
    public static final int[] attrIdGroup04 = new int[] {

    };
    /**
     * Five of these six ids (2130968627, 2130968628, 2130968817, 2130969003, 2130969083) also
     * appear in attrIdGroup01. The arrays are separate objects, though, so editing one does not
     * change the other.
     */
    public static final int[] attrIdGroup05 = new int[] {
        2130968627, 2130968628, 2130968708, 2130968817, 2130969003, 2130969083
    };
    public static final int[] attrIdGroup06 = new int[] {
        2130968778, 2130968841
    };
    /**
     * The first id, 16842994, appears again in attrIdGroup34. Here it sits at position 0 and there
     * at position 1, so a shared id does not imply a shared position.
     */
    public static final int[] attrIdGroup07 = new int[] {
        16842994, 2130968661, 2130968662, 2130968879, 2130968880, 2130968901, 2130968976, 2130968977
    };
    /**
     * This array is empty, like attrIdGroup04, so any indexed read throws and iteration yields
     * nothing.
     */
    public static final int[] attrIdGroup08 = new int[] {

    };
    public static final int[] attrIdGroup09 = new int[] {
        16843033, 2130968987, 2130969071, 2130969072
    };
    /**
     * The first id, 16843074, is repeated at position 2 of attrIdGroup29.
     */
    public static final int[] attrIdGroup10 = new int[] {
        16843074, 2130969068, 2130969069, 2130969070
    };
    /**
     * The final modifier fixes only the array reference, not its contents. A write such as
     * attrIdGroup11[0] = x compiles and changes the value seen by every user of this class. The
     * arrays here are never copied before they are handed out.
     */
    public static final int[] attrIdGroup11 = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * This array has 22 entries. It shares its first id, 16842804, with attrIdGroup11. Its last
     * four ids (2130968802, 2130968811, 2130969035, 2130969061) are also the last four entries of
     * attrIdGroup30.
     */
    public static final int[] attrIdGroup12 = new int[] {
        16842804, 2130968622, 2130968623, 2130968624, 2130968625, 2130968626, 2130968756, 2130968757,
        2130968758, 2130968759, 2130968761, 2130968762, 2130968763, 2130968764, 2130968772, 2130968799,
        2130968802, 2130968811, 2130968859, 2130968873, 2130969035, 2130969061
    };
    /**
     * This is the largest array, with 127 entries, positions 0 to 126. It is the only array long
     * enough for the constants valued 86 and 116 to 126; for example, position 126 holds its last
     * id, 2130969107. The ids skip some numbers (2130968589, 2130968609 and 2130968610 are
     * absent), so an id's position cannot be computed from the id itself.
     */
    public static final int[] attrIdGroup13 = new int[] {
        16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
        2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
        2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
        2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
        2130968607, 2130968608, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968621,
        2130968640, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968663, 2130968664,
        2130968677, 2130968682, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719,
        2130968720, 2130968721, 2130968722, 2130968724, 2130968739, 2130968748, 2130968749, 2130968750,
        2130968753, 2130968755, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968827,
        2130968839, 2130968875, 2130968876, 2130968877, 2130968878, 2130968881, 2130968882, 2130968883,
        2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968914, 2130968915,
        2130968916, 2130968922, 2130968924, 2130968935, 2130968936, 2130968937, 2130968938, 2130968965,
        2130968966, 2130968967, 2130968968, 2130968984, 2130968985, 2130969007, 2130969046, 2130969047,
        2130969048, 2130969049, 2130969051, 2130969052, 2130969053, 2130969054, 2130969057, 2130969058,
        2130969086, 2130969087, 2130969088, 2130969089, 2130969096, 2130969098, 2130969099, 2130969100,
        2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107
    };
    public static final int[] attrIdGroup14 = new int[] {
        2130968616
    };
    public static final int[] attrIdGroup15 = new int[] {
        16843016, 2130968674, 2130968675, 2130968676
    };
    public static final int[] attrIdGroup16 = new int[] {
        16843015, 2130968659, 2130968665, 2130968666
    };
    public static final int[] attrIdGroup17 = new int[] {
        2130968619, 2130968620, 2130968632, 2130968713, 2130968760, 2130968814, 2130968983, 2130969064
    };
    /**
     * The first id, 16842927, is also the first entry of attrIdGroup31. The ids 2130968752 and
     * 2130968754 here lie in the same range as ids in attrIdGroup01 but are separate entries.
     */
    public static final int[] attrIdGroup18 = new int[] {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968752, 2130968754, 2130968898, 2130968973
    };
    public static final int[] attrIdGroup19 = new int[] {
        16842931, 16842996, 16842997, 16843137
    };
    public static final int[] attrIdGroup20 = new int[] {
        16843436, 16843437
    };
    /**
     * Five of these six ids also appear in attrIdGroup22, but at different positions. For example,
     * 16842960 is at position 1 here and at position 2 there, because attrIdGroup22 starts with
     * 16842754. The last id here, 16843232, is absent from attrIdGroup22.
     */
    public static final int[] attrIdGroup21 = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * This array has 23 entries, positions 0 to 22. It begins with 13 ids below 2130968589 and
     * ends with 10 in the 2130968xxx to 2130969xxx range, consistent with the ascending order kept
     * by every array.
     */
    public static final int[] attrIdGroup22 = new int[] {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235,
        16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968610, 2130968618, 2130968726, 2130968836,
        2130968837, 2130968907, 2130968972, 2130969090
    };
    public static final int[] attrIdGroup23 = new int[] {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130968925, 2130968998
    };
    public static final int[] attrIdGroup24 = new int[] {
        16843126, 16843465, 2130968909
    };
    public static final int[] attrIdGroup25 = new int[] {
        2130968989
    };
    public static final int[] attrIdGroup26 = new int[] {
        2130968910, 2130968913
    };
    public static final int[] attrIdGroup27 = new int[] {
        16842970, 16843039, 16843296, 16843364, 2130968701, 2130968725, 2130968747, 2130968815, 2130968838,
        2130968860, 2130968932, 2130968933, 2130968963, 2130968964, 2130968999, 2130969004, 2130969097
    };
    public static final int[] attrIdGroup28 = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130968923
    };
    /**
     * This array has 14 entries. Position 2 holds 16843074, the same id found at position 0 of
     * attrIdGroup10.
     */
    public static final int[] attrIdGroup29 = new int[] {
        16843044, 16843045, 16843074, 2130968975, 2130968986, 2130969005, 2130969006, 2130969008, 2130969065,
        2130969066, 2130969067, 2130969091, 2130969092, 2130969093
    };
    /**
     * This array has 16 entries: 12 lower ids followed by 4 ids it shares with the tail of
     * attrIdGroup12. Positions 12 to 15 here line up with positions 18 to 21 there.
     */
    public static final int[] attrIdGroup30 = new int[] {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108,
        16843692, 16844165, 2130968802, 2130968811, 2130969035, 2130969061
    };
    /**
     * This array has 30 entries, positions 0 to 29, making it the second longest after
     * attrIdGroup13. It is the only array other than attrIdGroup13 that the constant valued 29 can
     * index.
     */
    public static final int[] attrIdGroup31 = new int[] {
        16842927, 16843072, 2130968660, 2130968709, 2130968710, 2130968727, 2130968728, 2130968729, 2130968730,
        2130968731, 2130968732, 2130968890, 2130968891, 2130968896, 2130968899, 2130968902, 2130968903,
        2130968923, 2130969000, 2130969001, 2130969002, 2130969073, 2130969075, 2130969076, 2130969077,
        2130969078, 2130969079, 2130969080, 2130969081, 2130969082
    };
    public static final int[] attrIdGroup32 = new int[] {
        16842752, 16842970, 2130968911, 2130968912, 2130969063
    };
    public static final int[] attrIdGroup33 = new int[] {
        16842964, 2130968630, 2130968631
    };
    /**
     * This is the last array. It has three entries, positions 0 to 2. 16842960 is shared with
     * attrIdGroup21 and attrIdGroup22, and 16842994 with attrIdGroup07.
     */
    public static final int[] attrIdGroup34 = new int[] {
        16842960, 16842994, 16842995
    };

}
