/*
 * Holds the reference ellipsoid and datum tables as two fixed-size public static arrays. Both stay
 * full of nulls until a GeodeticData is constructed; the constructor then assigns every slot of
 * both. A datum entry names its ellipsoid by position in the ellipsoid table, not by reference, so
 * resolving a datum takes two reads: datums[k], then ellipsoids at the index stored in that entry.
 * Because of that link, the order of the ellipsoid table is part of the data. Each further
 * construction replaces every entry with a new object holding the same values.
 */
package app.geodesy;

/**
 * An instance has no fields of its own; constructing one is only how the shared static tables get
 * loaded, so every instance sees the same two arrays.
 */
public class GeodeticData {

	/**
	 * Reference ellipsoids: name, semi-major axis (m) and inverse flattening.
	 */
	public static final Ellipsoid[] ellipsoids = new Ellipsoid[24];

	/**
	 * Datums: name, index into {@link #ellipsoids} and X/Y/Z shifts.
	 */
	public static final DatumEntry[] datums = new DatumEntry[220];

	// Constructing an instance fills both static tables.
	public GeodeticData(int i) {
		// Slot numbers here are the keys that datums store. For example, datums[0] stores 6 and so
		// takes Clarke1880 with a = 6378249.145 m. The second value is inverse flattening 1/f, so
		// the semi-minor axis is b = a × (1 − 1/rf). Moving or inserting an ellipsoid changes the
		// shape of every datum that stores an affected slot.
		ellipsoids[0] = new Ellipsoid("Airy1830", 6377563.396, 299.3249646);
		// Same inverse flattening as slot 0 but a semi-major axis 223.207 m shorter (6377563.396 −
		// 6377340.189), so the two shapes have equal flattening and differ only in size.
		ellipsoids[1] = new Ellipsoid("AiryModified", 6377340.189, 299.3249646);
		ellipsoids[2] = new Ellipsoid("AustralianNational", 6378160.0, 298.25);
		ellipsoids[3] = new Ellipsoid("Bessel1841Namibia", 6377483.865, 299.1528128);
		// Slot 4 backs the Tokyo, Djakarta, Gunung Segara, Bukit Rimpah, Estonia, Massawa and
		// S-JTSK entries. The Namibia variant in slot 3 is picked only by the Hermannskogel and
		// Schwarzeck entries.
		ellipsoids[4] = new Ellipsoid("Bessel1841", 6377397.155, 299.1528128);
		// Slot 5 backs every NAD27 entry, the Old Hawaiian group and other entries such as Guam
		// 1963, Bermuda 1957 and Puerto Rico.
		ellipsoids[5] = new Ellipsoid("Clarke1866", 6378206.4, 294.9786982);
		// Slot 6 backs the Adindan, Arc 1950, Arc 1960, Cape, Minna and Nahrwan entries, among
		// others.
		ellipsoids[6] = new Ellipsoid("Clarke1880", 6378249.145, 293.465);
		// The Everest variants share inverse flattening 300.8017 and differ only in a, so a datum
		// chooses its variant purely through the stored index. Slot 7 serves the Bangladesh,
		// Thailand, Vietnan and Sri Lanka entries, 9 serves India Nepal, 12 Pakistan, 11 Kertau
		// and 8 Timbalai.
		ellipsoids[7] = new Ellipsoid("EverestIndia1830", 6377276.345, 300.8017);
		ellipsoids[8] = new Ellipsoid("EverestSabahSarawak", 6377298.556, 300.8017);
		ellipsoids[9] = new Ellipsoid("EverestIndia1956", 6377301.243, 300.8017);
		ellipsoids[10] = new Ellipsoid("EverestMalaysia1969", 6377295.664, 300.8017);
		ellipsoids[11] = new Ellipsoid("EverestMalay_Sing", 6377304.063, 300.8017);
		ellipsoids[12] = new Ellipsoid("EverestPakistan", 6377309.613, 300.8017);
		ellipsoids[13] = new Ellipsoid("Fischer1960Modified", 6378155.000, 298.300);
		ellipsoids[14] = new Ellipsoid("Helmert1906", 6378200.0, 298.3);
		ellipsoids[15] = new Ellipsoid("Hough1960", 6378270.0, 297.0);
		ellipsoids[16] = new Ellipsoid("Indonesian1974", 6378160.0, 298.247);
		ellipsoids[17] = new Ellipsoid("International1924", 6378388.0, 297.0);
		// Slot 18 backs Afgooye, Pulkovo 1942 Russia and every S-42 entry.
		ellipsoids[18] = new Ellipsoid("Krassovsky1940", 6378245.0, 298.3);
		// GRS80 and WGS84 (slot 22) share a = 6378137.0 and differ only late in 1/f, which moves b
		// by roughly 0.0001 m. They are still separate slots: the NAD83, SIRGAS and Korean entries
		// store 19, not 22.
		ellipsoids[19] = new Ellipsoid("GRS80", 6378137.0, 298.257222101);
		ellipsoids[20] = new Ellipsoid("SouthAmerican1969", 6378160.0, 298.25);
		ellipsoids[21] = new Ellipsoid("WGS72", 6378135.0, 298.26);
		// Worked example: 1/298.257223563 ≈ 0.0033528107, so b = 6378137.0 × (1 − 0.0033528107) ≈
		// 6356752.314 m.
		ellipsoids[22] = new Ellipsoid("WGS84", 6378137.0, 298.257223563);
		// Slot 23 is the last element of the 24-long array. An added ellipsoid needs the array
		// size raised first. Otherwise the assignment throws ArrayIndexOutOfBoundsException
		// mid-constructor, and the whole datum table is left unset.
		ellipsoids[23] = new Ellipsoid("PZ-90", 6378136.0, 298.257839303);

		// Each entry is a name, an ellipsoid slot, then the X, Y and Z shifts. Every slot stored
		// below lies in 0..22, so after construction each one resolves to a filled ellipsoid. A
		// datum's own key is its array position, so inserting an entry mid-table renumbers every
		// entry after it. Example: this entry stores 6, which resolves to Clarke1880, with shifts
		// −118, −14 and 218.
		datums[0] = new DatumEntry("Adindan Burkina Faso", 6, -118, -14, 218);
		datums[1] = new DatumEntry("Adindan Cameroon", 6, -134, -2, 210);
		datums[2] = new DatumEntry("Adindan Ethiopia", 6, -165, -11, 206);
		datums[3] = new DatumEntry("Adindan Mali", 6, -123, -20, 220);
		datums[4] = new DatumEntry("Adindan MEAN", 6, -166, -15, 204);
		datums[5] = new DatumEntry("Adindan Senegal", 6, -128, -18, 224);
		datums[6] = new DatumEntry("Adindan Sudan", 6, -161, -14, 205);
		datums[7] = new DatumEntry("Afgooye Somalia", 18, -43, -163, 45);
		datums[8] = new DatumEntry("Ain el Abd 1970 Bahrain", 17, -150, -250, -1);
		datums[9] = new DatumEntry("Ain el Abd 1970 Saudi Arabia", 17, -143, -236, 7);

		datums[10] = new DatumEntry("American Samoa 1962", 5, -115, 118, 426);
		// datums[55] and datums[56] match in name, slot and shifts, so a name alone does not pick
		// out a single entry.
		datums[11] = new DatumEntry("Anna 1 Astro 1965 Cocos Isl.", 2, -491, -22, 435);
		datums[12] = new DatumEntry("Antigua Island Astro 1943", 6, -270, 13, 62);

		datums[13] = new DatumEntry("Aratu Brazil", 17, -158, 315, -148);
		datums[14] = new DatumEntry("Arc 1950 Burundi", 6, -153, -5, -292);
		datums[15] = new DatumEntry("Arc 1950 Lesotho", 6, -125, -108, -295);
		datums[16] = new DatumEntry("Arc 1950 Malawi", 6, -161, -73, -317);
		datums[17] = new DatumEntry("Arc 1950 Botswana", 6, -143, -90, -294);
		// The name European 1950 MEAN appears again at datums[65] with different shifts (−103,
		// −106, −141). datums[64] repeats this entry's numbers under another name, so neither
		// names nor shift triples are unique keys.
		datums[18] = new DatumEntry("Arc 1950 Swaziland", 6, -134, -105, -295);
		datums[19] = new DatumEntry("Arc 1950 Zaire", 6, -169, -19, -278);
		datums[20] = new DatumEntry("Arc 1950 Zambia", 6, -147, -74, -283);
		datums[21] = new DatumEntry("Arc 1950 Zimbabwe", 6, -142, -96, -293);
		datums[22] = new DatumEntry("Arc 1960 MEAN", 6, -160, -6, -302);
		datums[23] = new DatumEntry("Arc 1960 Kenya", 6, -157, -2, -299);
		datums[24] = new DatumEntry("Arc 1960 Tanzania", 6, -175, -23, -303);

		datums[25] = new DatumEntry("Ascension Island 1958", 17, -205, 107, 53);
		datums[26] = new DatumEntry("Astro Beacon E 1945 Iwo Jima", 17, 145, 75, -272);
		datums[27] = new DatumEntry("Astro DOS 71/4 Saint Helen Isl.", 17, -320, 550, -494);

		datums[28] = new DatumEntry("Astro Tern Island (FRIG) 1961", 17, 114, -116, -333);
		datums[29] = new DatumEntry("Astrono. Stat. 1952 Marcus Isl.", 17, 124, -234, -25);
		// One of only two entries on slot 3 (Bessel1841Namibia); the other is Schwarzeck.
		datums[30] = new DatumEntry("Australian Geodetic 1966 ", 2, -133, -48, 148);
		datums[31] = new DatumEntry("Australian Geodetic 1984 ", 2, -134, -48, 149);

		datums[32] = new DatumEntry("Ayabelle Lighthouse Djibouti", 6, -79, -129, 145);
		datums[33] = new DatumEntry("Bellevue Efati & Erromango Isl.", 17, -127, -769, 472);
		datums[34] = new DatumEntry("Bermuda 1957", 5, -73, 213, 296);
		datums[35] = new DatumEntry("Bissau", 17, -173, 253, 27);

		// datums[85] and datums[86] carry the same name but different shifts; only the index tells
		// them apart.
		datums[36] = new DatumEntry("Bogota Observatory", 17, 307, 304, -318);
		datums[37] = new DatumEntry("Bukit Rimpah Indonesia", 4, -384, 664, -48);

		datums[38] = new DatumEntry("Camp Area Astro Antartica", 17, -104, -129, 239);
		// The only entry on slot 1 (AiryModified).
		datums[39] = new DatumEntry("Campo Inchauspe Argentina", 17, -148, 136, 90);
		datums[40] = new DatumEntry("Canton Astro 1966 Phoenix Isl.", 17, 298, -304, -375);
		datums[41] = new DatumEntry("Cape South Africa", 6, -136, -108, -292);
		datums[42] = new DatumEntry("Cape Canaveral Bahamas Florida", 5, -2, 151, 181);
		datums[43] = new DatumEntry("Carthage Tunisia", 6, -263, 6, 431);
		datums[44] = new DatumEntry("Chatham Island Astro 1971", 17, 175, -38, 113);

		datums[45] = new DatumEntry("Chua Astro Paraguay", 17, -134, 229, -29);
		// All three shifts are zero, so only the slot-19 ellipsoid sets this entry apart from the
		// other zero-shift entries.
		datums[46] = new DatumEntry("Corrego Alegre Brazil", 17, -206, 172, -6);
		datums[47] = new DatumEntry("Dabola Guinea", 6, -83, 37, 124);
		datums[48] = new DatumEntry("Deception Island", 6, 260, 12, -147);

		datums[49] = new DatumEntry("Djakarta (Batavia)", 4, -377, 681, -50);
		datums[50] = new DatumEntry("DOS 1968 New Georgia Isl.", 17, 230, -199, -752);

		datums[51] = new DatumEntry("Easter Island 1967", 17, 211, 147, 111);
		datums[52] = new DatumEntry("Estonia Coordinate System 1937", 4, 374, 150, 588);

		datums[53] = new DatumEntry("European 1950 Cyprus", 17, -104, -101, -140);
		datums[54] = new DatumEntry("European 1950 Egypt", 17, -130, -117, -151);
		datums[55] = new DatumEntry("European 1950 UK", 17, -86, -96, -120);
		datums[56] = new DatumEntry("European 1950 UK", 17, -86, -96, -120);
		datums[57] = new DatumEntry("European 1950 Finland Norway", 17, -87, -95, -120);
		datums[58] = new DatumEntry("European 1950 Greece", 17, -84, -95, -130);
		datums[59] = new DatumEntry("European 1950 Iran", 17, -117, -132, -164);
		datums[60] = new DatumEntry("European 1950 Italy Sardinia", 17, -97, -103, -120);
		// Every NAD27 entry uses slot 5 and differs only in shifts by region. For example, ConUS
		// is −8, 160, 176 while Mexico is −12, 130, 190.
		datums[61] = new DatumEntry("European 1950 Italy Sicily", 17, -97, -88, -135);
		datums[62] = new DatumEntry("European 1950 Malta", 17, -107, -88, -149);
		datums[63] = new DatumEntry("European 1950 MEAN", 17, -87, -98, -121);
		datums[64] = new DatumEntry("European 1950 Türkiye", 17, -87, -98, -121);
		datums[65] = new DatumEntry("European 1950 MEAN", 17, -103, -106, -141);
		datums[66] = new DatumEntry("European 1950 Portugal Spain", 17, -84, -107, -120);
		datums[67] = new DatumEntry("European 1950 Tunisia", 17, -112, -77, -145);

		datums[68] = new DatumEntry("European 1979 Europe", 17, -86, -98, -119);

		datums[69] = new DatumEntry("Fort Thomas 1955 Nevis St Kitts", 6, -7, 215, 225);
		datums[70] = new DatumEntry("Gan 1970 Maldives", 17, -133, -321, 50);
		datums[71] = new DatumEntry("Geodetic Datum 1949 New Zealand", 17, 84, -22, 209);

		datums[72] = new DatumEntry("Graciosa Base SW 1948 Açores", 17, -104, 167, -38);
		datums[73] = new DatumEntry("Guam 1963", 5, -100, -248, 259);

		datums[74] = new DatumEntry("Gunung Segara Indonesia", 4, -403, 684, 41);
		datums[75] = new DatumEntry("GUX 1 Astro Guadacanal Isl.", 17, 252, -209, -751);

		// The NAD83 entries sit on slot 19. All of them have zero shifts except AK_Aleutians (−2,
		// 0, 4) and Hawaii (1, 1, −1).
		datums[76] = new DatumEntry("Herat North Afghanistan", 17, -333, -222, 114);
		datums[77] = new DatumEntry("Hermannskogel Datum Croacia", 3, 653, -212, 449);

		datums[78] = new DatumEntry("Hjorsey 1955 Iceland", 17, -73, 46, -86);
		datums[79] = new DatumEntry("Hong Kong 1963", 17, -156, -271, -189);
		datums[80] = new DatumEntry("Hu-Tzu-Shan Taiwan", 17, -637, -549, -203);

		datums[81] = new DatumEntry("Indian Bangladesh", 7, 282, 726, 254);
		// The only entry on slot 14 (Helmert1906).
		datums[82] = new DatumEntry("Indian India Nepal", 9, 295, 736, 257);
		datums[83] = new DatumEntry("Indian Pakistan", 12, 283, 682, 231);
		datums[84] = new DatumEntry("Indian 1954 Thailand", 7, 217, 823, 299);
		datums[85] = new DatumEntry("Indian 1960 Vietnan", 7, 182, 915, 344);
		datums[86] = new DatumEntry("Indian 1960 Vietnan", 7, 198, 881, 317);
		datums[87] = new DatumEntry("Indian 1975 Thailand", 7, 210, 814, 289);

		// Each OSGB 1936 entry uses slot 0 (Airy1830), with shifts that differ by only a few units
		// between regions.
		datums[88] = new DatumEntry("Indonesian 1974 Indonesia", 16, -24, -15, 5);
		datums[89] = new DatumEntry("Ireland 1965", 1, 506, -122, 611);

		datums[90] = new DatumEntry("ISTS 061 Astro 1968 South Georgian Isl.", 17, -794, 119, -298);
		datums[91] = new DatumEntry("ISTS 073 Astro 1969 Diego Garcia", 17, 208, -435, -229);

		datums[92] = new DatumEntry("Johnston Island 1961", 17, 189, -79, -202);
		datums[93] = new DatumEntry("Kandawala Sri Lanka", 7, -97, 787, 86);
		datums[94] = new DatumEntry("Kerguelen Island 1949", 17, 145, -187, 103);

		datums[95] = new DatumEntry("Kertau 1948 Singapore", 11, -11, 851, 5);
		datums[96] = new DatumEntry("Kusaie Astro 1951 Caroline Isl.", 17, 647, 1777, -1124);
		datums[97] = new DatumEntry("Korean Geodetic System South Korea", 19, 0, 0, 0);

		datums[98] = new DatumEntry("L. C. 5 Astro 1961 Cayaman Isl.", 5, 42, 124, 147);
		datums[99] = new DatumEntry("Leigon Ghana", 6, -130, 29, 364);
		datums[100] = new DatumEntry("Liberia 1964", 6, -90, 40, 88);

		datums[101] = new DatumEntry("Luzon", 5, -133, -77, -51);
		datums[102] = new DatumEntry("Luzon Philippines", 5, -133, -79, -72);

		datums[103] = new DatumEntry("M'Poraloko Gabon", 6, -74, -130, 42);
		// This name, like the two Australian Geodetic names, ends in a space, so an exact string
		// comparison must include it.
		datums[104] = new DatumEntry("Mahe 1971", 6, 41, -220, -134);

		datums[105] = new DatumEntry("Massawa Ethiopia", 4, 639, 405, 60);
		datums[106] = new DatumEntry("Merchich Morocco", 6, 31, 146, 47);
		datums[107] = new DatumEntry("Midway Astro 1961", 17, 912, -58, 1227);

		datums[108] = new DatumEntry("Minna Cameroon", 6, -81, -84, 115);
		datums[109] = new DatumEntry("Minna Nigeria", 6, -92, -93, 122);

		datums[110] = new DatumEntry("Montserrat Island Astro 1958", 6, 174, 359, 365);

		datums[111] = new DatumEntry("Nahrwan Oman", 6, -247, -148, 369);
		datums[112] = new DatumEntry("Nahrwan Saudi Arabia", 6, -243, -192, 477);
		datums[113] = new DatumEntry("Nahrwan Emirates", 6, -249, -156, 381);
		datums[114] = new DatumEntry("Naparima BWI Trinidad Tobago", 17, -10, 375, 165);

		datums[115] = new DatumEntry("NAD27_AK", 5, -5, 135, 172);
		datums[116] = new DatumEntry("NAD27_AK_AleutiansE", 5, -2, 152, 149);
		// Each SAD 69 entry uses slot 20 (SouthAmerican1969).
		datums[117] = new DatumEntry("NAD27_AK_AleutiansW", 5, 2, 204, 105);
		datums[118] = new DatumEntry("NAD27_Bahamas", 5, -4, 154, 178);
		datums[119] = new DatumEntry("NAD27_Bahamas_SanSalv", 5, 1, 140, 165);
		datums[120] = new DatumEntry("NAD27_AB_BC", 5, -7, 162, 188);
		datums[121] = new DatumEntry("NAD27_MB_ON", 5, -9, 157, 184);
		datums[122] = new DatumEntry("NAD27_NB_NL_NS_QC", 5, -22, 160, 190);
		datums[123] = new DatumEntry("NAD27_NT_SK", 5, 4, 159, 188);
		datums[124] = new DatumEntry("NAD27_YT", 5, -7, 139, 181);
		datums[125] = new DatumEntry("NAD27_CanalZone", 5, 0, 125, 201);
		datums[126] = new DatumEntry("NAD27_Cuba", 5, -9, 152, 178);
		datums[127] = new DatumEntry("NAD27_Greenland", 5, 11, 114, 195);
		datums[128] = new DatumEntry("NAD27_Caribe", 5, -3, 142, 183);
		datums[129] = new DatumEntry("NAD27_CtrlAmerica", 5, 0, 125, 194);
		datums[130] = new DatumEntry("NAD27_Canada", 5, -10, 158, 187);
		datums[131] = new DatumEntry("NAD27_ConUS", 5, -8, 160, 176);
		datums[132] = new DatumEntry("NAD27_ConUS_East", 5, -9, 161, 179);
		// Tokyo Japan and Tokyo MEAN hold identical slot and shift values.
		datums[133] = new DatumEntry("NAD27_ConUS_West", 5, -8, 159, 175);
		datums[134] = new DatumEntry("NAD27_Mexico", 5, -12, 130, 190);

		datums[135] = new DatumEntry("NAD83_AK", 19, 0, 0, 0);
		datums[136] = new DatumEntry("NAD83_AK_Aleutians", 19, -2, 0, 4);
		datums[137] = new DatumEntry("NAD83_Canada", 19, 0, 0, 0);
		datums[138] = new DatumEntry("NAD83_ConUS", 19, 0, 0, 0);
		datums[139] = new DatumEntry("NAD83_Hawaii", 19, 1, 1, -1);
		// The only entry on slot 15 (Hough1960).
		datums[140] = new DatumEntry("NAD83_Mexico_CtrlAmerica", 19, 0, 0, 0);

		datums[141] = new DatumEntry("North Sahara 1959 Algeria", 6, -186, -93, 310);
		datums[142] = new DatumEntry("Observatorio Meteorologico 1939 Açores", 17, -425, -169, 81);
		datums[143] = new DatumEntry("Old Egyptian 1907", 14, -130, 110, -13);

		datums[144] = new DatumEntry("Old Hawaiian Hawai", 5, 89, -279, -183);
		datums[145] = new DatumEntry("Old Hawaiian Kauai", 5, 45, -290, -172);
		datums[146] = new DatumEntry("Old Hawaiian Muai", 5, 65, -290, -190);
		datums[147] = new DatumEntry("Old Hawaiian MEAN", 5, 61, -285, -181);
		datums[148] = new DatumEntry("Old Hawaiian Oahu", 5, 58, -283, -182);

		datums[149] = new DatumEntry("Oman", 6, -346, -1, 224);
		datums[150] = new DatumEntry("OSGB 1936 England", 0, 371, -112, 434);
		datums[151] = new DatumEntry("OSGB 1936 England Isle of Man", 0, 371, -111, 434);
		datums[152] = new DatumEntry("OSGB 1936 MEAN", 0, 375, -111, 431);
		datums[153] = new DatumEntry("OSGB 1936 Scotland", 0, 384, -111, 425);
		datums[154] = new DatumEntry("OSGB 1936 Wales", 0, 370, -108, 434);

		datums[155] = new DatumEntry("Pico de las Nieves Canary Isl.", 17, -307, -92, 127);
		datums[156] = new DatumEntry("Pitcairn Astro 1967", 17, 185, 165, 42);

		datums[157] = new DatumEntry("Point 58 Burkina Faso Nigeria", 6, -106, -129, 165);
		datums[158] = new DatumEntry("Pointe Noire 1948 Congo", 6, -148, 51, -291);
		datums[159] = new DatumEntry("Porto Santo 1936 Madeira", 17, -499, -249, 314);
		datums[160] = new DatumEntry("Provisional South American 1956 Bolivia", 17, -270, 188, -388);
		datums[161] = new DatumEntry("Provisional South American 1956 Chile N", 17, -270, 183, -390);
		datums[162] = new DatumEntry("Provisional South American 1956 Chile S", 17, -305, 243, -442);
		datums[163] = new DatumEntry("Provisional South American 1956 Colombia", 17, -282, 169, -371);
		datums[164] = new DatumEntry("Provisional South American 1956 Ecuador", 17, -278, 171, -367);
		datums[165] = new DatumEntry("Provisional South American 1956 Guyana", 17, -298, 159, -369);
		datums[166] = new DatumEntry("Provisional South American 1956 MEAN", 17, -288, 175, -376);
		datums[167] = new DatumEntry("Provisional South American 1956 Peru", 17, -279, 175, -379);
		datums[168] = new DatumEntry("Provisional South American 1956 Venezuela", 17, -295, 173, -371);

		datums[169] = new DatumEntry("Provisional South Chilean 1963", 17, 161, 96, 93);
		datums[170] = new DatumEntry("Puerto Rico", 5, 11, 72, -101);
		datums[171] = new DatumEntry("Pulkovo 1942 Russia", 18, 24, -141, -80);

		datums[172] = new DatumEntry("Qatar National ", 17, -128, -283, 22);

		datums[173] = new DatumEntry("Qornoq Greenland South", 17, 164, 138, -189);

		datums[174] = new DatumEntry("Reunion Mascarene Isl.", 17, 94, -948, -1262);
		datums[175] = new DatumEntry("Rome 1940", 17, -225, -65, 9);

		datums[176] = new DatumEntry("S-42 (Pulkovo 1942) Hungary", 18, 28, -121, -77);
		datums[177] = new DatumEntry("S-42 (Pulkovo 1942) Poland", 18, 23, -124, -82);
		datums[178] = new DatumEntry("S-42 (Pulkovo 1942)Czechoslovakia", 18, 26, -121, -78);
		datums[179] = new DatumEntry("S-42 (Pulkovo 1942) Latvia", 18, 24, -124, -82);
		datums[180] = new DatumEntry("S-42 (Pulkovo 1942) Kazakhstan", 18, 15, -130, -84);
		datums[181] = new DatumEntry("S-42 (Pulkovo 1942) Albania", 18, 24, -130, -92);
		datums[182] = new DatumEntry("S-42 (Pulkovo 1942) Romania", 18, 28, -121, -77);
		datums[183] = new DatumEntry("S-JTSK Czechoslovakia", 4, 589, 76, 480);
		datums[184] = new DatumEntry("Santo (DOS) 1965 Espirito Santo Isl.", 17, 170, 42, 84);
		datums[185] = new DatumEntry("Sao Braz Açores", 17, -203, 141, 53);
		datums[186] = new DatumEntry("Sapper Hill 1943 Malvinas", 17, -355, 21, 72);

		datums[187] = new DatumEntry("Schwarzeck Namibia", 3, 616, 97, -251);
		datums[188] = new DatumEntry("Selvagem Grande 1938 Salvage Isl.", 17, -289, -124, 60);

		datums[189] = new DatumEntry("Sierra Leone 1960", 6, -88, 4, 101);

		datums[190] = new DatumEntry("SAD 69 Argentina", 20, -62, -1, -37);
		datums[191] = new DatumEntry("SAD 69 Bolivia", 20, -61, 2, -48);
		datums[192] = new DatumEntry("SAD 69 Brazil", 20, -60, -2, -41);
		datums[193] = new DatumEntry("SAD 69 Chile", 20, -75, -1, -44);
		datums[194] = new DatumEntry("SAD 69 Colombia", 20, -44, 6, -36);
		datums[195] = new DatumEntry("SAD 69 Equador", 20, -48, 3, -44);
		datums[196] = new DatumEntry("SAD 69 Galapagos", 20, -47, 26, -42);
		datums[197] = new DatumEntry("SAD 69 Guyana", 20, -53, 3, -47);
		datums[198] = new DatumEntry("SAD 69 MEAN", 20, -57, 1, -41);
		datums[199] = new DatumEntry("SAD 69 Paraguay", 20, -61, 2, -33);
		datums[200] = new DatumEntry("SAD 69 Peru", 20, -58, 0, -44);
		datums[201] = new DatumEntry("SAD 69 Trinidad & Tobago", 20, -45, 12, -33);
		datums[202] = new DatumEntry("SAD 69 Venezuela", 20, -45, 8, -33);

		datums[203] = new DatumEntry("SIRGAS Brazil", 19, 0, 0, 0);

		datums[204] = new DatumEntry("Tananarive Observatory 1925 Madagascar", 17, -189, -242, -91);
		datums[205] = new DatumEntry("Timbalai 1948 Brunei Malasya", 8, -679, 669, -48);

		datums[206] = new DatumEntry("Tokyo Japan", 4, -148, 507, 685);
		datums[207] = new DatumEntry("Tokyo MEAN", 4, -148, 507, 685);
		datums[208] = new DatumEntry("Tokyo Okinawa", 4, -158, 507, 676);
		datums[209] = new DatumEntry("Tokyo South Korea", 4, -147, 506, 687);
		datums[210] = new DatumEntry("Tristan Astro 1968", 17, -632, 438, -609);

		datums[211] = new DatumEntry("Viti Levu 1916 Fiji", 6, 51, 391, -36);
		datums[212] = new DatumEntry("Voirol 1960 Algeria", 6, -123, -206, 219);

		datums[213] = new DatumEntry("Wake Island Astro 1952", 17, 276, -57, 149);
		datums[214] = new DatumEntry("Wake-Eniwetok 1960 Marshal Isl.", 15, 102, 52, -38);
		datums[215] = new DatumEntry("WGS72 Global", 21, 0, 0, 0);
		datums[216] = new DatumEntry("WGS84 Global", 22, 0, 0, 0);
		datums[217] = new DatumEntry("Yacare Uruguay", 17, -155, 171, 37);
		datums[218] = new DatumEntry("Zanderij Suriname", 17, -265, 120, -358);
		datums[219] = new DatumEntry("Rassadiran / Nakhl e Taqi", 17, -134, -157, -159);
	}

}
