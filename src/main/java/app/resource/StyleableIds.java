/*
 * Holds Android styleable data as public static fields: int arrays of attribute ids, int positions
 * meant to be read against such arrays, and three final aliases taken from the generated
 * R.styleable class. There are no methods, and nothing in the class reads any field. Nothing here
 * ties an index field to the array it belongs to, so callers must pair them. Every non-empty array
 * lists its ids in strictly ascending order, and every index counts from zero, so adding, removing
 * or reordering an id shifts the meaning of each index into that array.
 */
package app.resource;

import com.telrafen.android.pill.reminder.R;

/**
 * Styleable attribute id arrays and the indices into them.
 */
public final class StyleableIds {
	/**
	 * Not final, like every array and index field above the three aliases at the end, so any class
	 * can reassign the reference or overwrite an element, and all later readers see the change.
	 * Holds 29 ids, so valid positions run from 0 to 28. For example, position 0x18 (24) yields
	 * 2130969592 and position 26 yields 2130969743; position 29 or higher throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[]	styleableAttrsA				= { 2130968668, 2130968675, 2130968676, 2130968925, 2130968926,
			2130968927, 2130968928, 2130968929, 2130968930, 2130968971, 2130969000, 2130969001, 2130969035, 2130969182,
			2130969190, 2130969197, 2130969198, 2130969202, 2130969222, 2130969251, 2130969377, 2130969512, 2130969571,
			2130969591, 2130969592, 2130969739, 2130969743, 2130969889, 2130969903			};

	/**
	 * Has one entry, so only position 0 is valid. The same id also opens styleableAttrsUpperQ2,
	 * styleableAttrsUpperS3 and styleableAttrsUpperM6, where it is likewise at position 0.
	 */
	public static int[]	styleableAttrsB				= { 16842931			};

	/**
	 * This single id also comes first in styleableAttrsUpperW0. It also sits at later positions
	 * inside larger arrays such as styleableAttrsUpperL2 and styleableAttrsI8, so a position that
	 * reads it here cannot be reused there.
	 */
	public static int[]	styleableAttrsC				= { 16843071			};

	/**
	 * Empty, with length 0, so even position 0 throws ArrayIndexOutOfBoundsException. Only code
	 * that checks the length or iterates first can use it without failing.
	 */
	public static int[]	styleableAttrsD				= {						};

	/**
	 * Of its six ids, five also occur in styleableAttrsA but at other positions: 2130969743 is
	 * position 4 here and 26 there, and 2130969903 is 5 here and 28 there. An index is meaningful
	 * only for the one array it was worked out against.
	 */
	public static int[]	styleableAttrsE				= { 2130968668, 2130968675, 2130968838, 2130969182, 2130969743, 2130969903 };

	public static int[]	styleableAttrsF				= { 2130969067, 2130969230			};

	/**
	 * Holds eight ids, so valid positions run from 0 to 7. Its second and third ids are two apart,
	 * so positions cannot be found by subtracting from the first id.
	 */
	public static int[]	styleableAttrsG				= { 16842994, 2130968749, 2130968752, 2130969366, 2130969367, 2130969508,
			2130969673, 2130969681			};

	/**
	 * Holds the same six ids in the same order as styleableAttrsUpperK7. Each array initializer
	 * creates its own array object, though, so writing an element of one leaves the other
	 * unchanged.
	 */
	public static int[]	styleableAttrsH				= { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533			};

	/**
	 * The id 16843161 is at position 1 here, at position 0 in styleableAttrsJ, and is the only
	 * entry of styleableAttrsUpperL7. The same id therefore answers to three different position
	 * values depending on the array.
	 */
	public static int[]	styleableAttrsI				= { 16842960, 16843161			};

	public static int[]	styleableAttrsJ				= { 16843161, 16843849, 16843850, 16843851			};

	/**
	 * Holds nine ids. 2130969035, at position 3 here, recurs in many arrays at varying positions,
	 * for example position 12 in styleableAttrsA and position 0 in styleableAttrsUpperT2.
	 */
	public static int[]	styleableAttrsK				= { 16842964, 16843919, 16844096, 2130969035, 2130969068, 2130969355,
			2130969356, 2130969357, 2130969729			};

	public static int[]	styleableAttrsU				= { 2130969717, 2130969718, 2130969722, 2130969723			};

	public static int[]	styleableAttrsV				= { 2130969351, 2130969352, 2130969353			};

	/**
	 * Empty, like styleableAttrsD, so a zero-length array has no valid position at all.
	 */
	public static int[]	styleableAttrsZ				= {						};

	public static int[]	styleableAttrsUpperA		= { 16843033, 2130969705, 2130969886, 2130969887			};

	public static int[]	styleableAttrsUpperB		= { 16843074, 2130969879, 2130969880, 2130969881			};

	/**
	 * Holds seven ids. Its first id, 16842804, also starts styleableAttrsUpperD, styleableAttrsB1,
	 * styleableAttrsUpperR5, styleableAttrsB7, styleableAttrsC7, styleableAttrsUpperD9 and
	 * styleableAttrsUpperI9, so position 0 reads the same id in each of those.
	 */
	public static int[]	styleableAttrsUpperC		= { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

	/**
	 * Holds twenty-two ids, at positions 0 to 21. Four of its later ids, 2130969141, 2130969150,
	 * 2130969793 and 2130969849, also end styleableAttrsUpperS7. Here they are at positions 16,
	 * 17, 20 and 21; there they are at 12 to 15.
	 */
	public static int[]	styleableAttrsUpperD		= { 16842804, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662,
			2130969013, 2130969014, 2130969015, 2130969016, 2130969018, 2130969019, 2130969020, 2130969021, 2130969039,
			2130969104, 2130969141, 2130969150, 2130969280, 2130969359, 2130969793, 2130969849			};

	/**
	 * Holds 127 ids, the largest array here, at positions 0 to 126. Every hex index literal in
	 * this class lies between 0 and 0x49 (73), so each one falls inside this array. An index meant
	 * for another array still reads some id here without any exception.
	 */
	public static int[]	styleableAttrsUpperE		= { 16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584,
			2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593,
			2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
			2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612,
			2130968613, 2130968619, 2130968628, 2130968629, 2130968630, 2130968631, 2130968656, 2130968718, 2130968741,
			2130968742, 2130968743, 2130968744, 2130968745, 2130968754, 2130968755, 2130968783, 2130968794, 2130968853,
			2130968854, 2130968855, 2130968857, 2130968858, 2130968859, 2130968860, 2130968885, 2130968887, 2130968909,
			2130968940, 2130968990, 2130968995, 2130968996, 2130969003, 2130969008, 2130969026, 2130969027, 2130969031,
			2130969032, 2130969034, 2130969197, 2130969216, 2130969362, 2130969363, 2130969364, 2130969365, 2130969368,
			2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969545,
			2130969546, 2130969547, 2130969570, 2130969572, 2130969600, 2130969602, 2130969603, 2130969604, 2130969632,
			2130969637, 2130969639, 2130969640, 2130969692, 2130969693, 2130969756, 2130969816, 2130969818, 2130969819,
			2130969820, 2130969822, 2130969823, 2130969824, 2130969825, 2130969836, 2130969837, 2130969909, 2130969910,
			2130969914, 2130969915, 2130969958, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978,
			2130969979, 2130969980, 2130969981, 2130969982			};

	/**
	 * Holds 27 ids, at positions 0 to 26. It has the consecutive runs 2130968679 to 2130968683 and
	 * 2130968685 to 2130968695, with 2130968684 absent. So 2130968685 is at position 7, not the 8
	 * that an offset from 2130968679 would suggest.
	 */
	public static int[]	styleableAttrsUpperF		= { 2130968654, 2130968669, 2130968679, 2130968680, 2130968681, 2130968682,
			2130968683, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692,
			2130968693, 2130968694, 2130968695, 2130969199, 2130969200, 2130969279, 2130969437, 2130969441, 2130969520,
			2130969522, 2130969955, 2130969956			};

	/**
	 * Holds ten ids, at positions 0 to 9. Only its first id lies below the 2130969xxx block.
	 */
	public static int[]	styleableAttrsH0			= { 16843065, 2130969187, 2130969223, 2130969229, 2130969452, 2130969664,
			2130969666, 2130969923, 2130969926, 2130969933			};

	/**
	 * Holds seventeen ids. 2130969535, 2130969537 and 2130969538 sit at positions 13 to 15 here,
	 * 17 to 19 in styleableAttrsW0 and 3 to 5 in styleableAttrsUpperK3.
	 */
	public static int[]	styleableAttrsR0			= { 2130968625, 2130968677, 2130969035, 2130969086, 2130969087, 2130969088,
			2130969089, 2130969092, 2130969093, 2130969094, 2130969191, 2130969447, 2130969511, 2130969535, 2130969537,
			2130969538, 2130969617			};

	public static int[]	styleableAttrsS0			= { 16843072, 2130968915, 2130969245, 2130969650, 2130969658			};

	/**
	 * Holds twenty-four ids. Its first five match the first five of styleableAttrsP7 in the same
	 * order, so positions 0 to 4 read identical ids in both arrays. From position 5 onward the two
	 * differ.
	 */
	public static int[]	styleableAttrsW0			= { 16843039, 16843040, 16843840, 2130968677, 2130968702, 2130968703,
			2130968704, 2130968705, 2130968706, 2130968708, 2130968709, 2130968710, 2130968711, 2130969159, 2130969384,
			2130969385, 2130969386, 2130969535, 2130969537, 2130969538, 2130969542, 2130969650, 2130969658, 2130969663 };

	public static int[]	styleableAttrsUpperU0		= { 2130968635			};

	public static int[]	styleableAttrsUpperV0		= { 2130969598, 2130969661			};

	/**
	 * Holds thirteen ids. Its last five are 2130968931, 932, 934, 935 and 937. styleableAttrsO7
	 * also has 933 and 936 between them, so 2130968934 is at position 10 here but at position 3
	 * there.
	 */
	public static int[]	styleableAttrsUpperW0		= { 16843071, 16843072, 2130968758, 2130968759, 2130968760, 2130968762,
			2130968763, 2130968764, 2130968931, 2130968932, 2130968934, 2130968935, 2130968937			};

	/**
	 * Eleven consecutive ids, so for this array alone the position equals the id minus 2130968766.
	 * For example, 2130968770 is at position 4.
	 */
	public static int[]	styleableAttrsUpperY0		= { 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771,
			2130968772, 2130968773, 2130968774, 2130968775, 2130968776			};

	public static int[]	styleableAttrsA1			= { 16843016, 2130968780, 2130968781, 2130968782			};

	/**
	 * Holds forty-two ids, at positions 0 to 41, with seven ids below the 2130968xxx block placed
	 * first. Any new id would have to go in ascending order, moving every later position up by
	 * one.
	 */
	public static int[]	styleableAttrsB1			= { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
			2130968786, 2130968787, 2130968791, 2130968792, 2130968795, 2130968796, 2130968797, 2130968799, 2130968800,
			2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968810, 2130968811, 2130968812, 2130968814,
			2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130969053, 2130969188,
			2130969203, 2130969208, 2130969619, 2130969650, 2130969658, 2130969669, 2130969838, 2130969854			};

	public static int[]	styleableAttrsUpperR1		= { 2130968785, 2130968806, 2130968807, 2130968808, 2130969645, 2130969682,
			2130969684			};

	public static int[]	styleableAttrsUpperZ1		= { 2130969224, 2130969226, 2130969227			};

	public static int[]	styleableAttrsA2			= { 2130968827, 2130968830			};

	public static int[]	styleableAttrsD2			= { 2130968828, 2130969415, 2130969646			};

	/**
	 * Holds twenty-four ids, at positions 0 to 23. The run 2130969070 to 2130969077 occupies
	 * positions 4 to 11.
	 */
	public static int[]	styleableAttrsH2			= { 2130968844, 2130968845, 2130968846, 2130968938, 2130969070, 2130969071,
			2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969085, 2130969152, 2130969440,
			2130969626, 2130969628, 2130969730, 2130969889, 2130969891, 2130969892, 2130969899, 2130969902, 2130969908 };

	public static int[]	styleableAttrsUpperG2		= { 2130969289, 2130969290			};

	public static int[]	styleableAttrsUpperJ2		= { 16843173, 16843551, 16844359, 2130968636, 2130969275			};

	/**
	 * Its first two ids match styleableAttrsT5 at positions 0 and 1. Its third, 2130968756, is at
	 * position 2 here but at position 5 in styleableAttrsT5, because that array has 2130968748,
	 * 750 and 751 before it.
	 */
	public static int[]	styleableAttrsUpperK2		= { 16843015, 2130968746, 2130968756, 2130968757			};

	/**
	 * Holds 124 ids. It shares long runs with styleableAttrsUpperM2, styleableAttrsUpperO2 and
	 * styleableAttrsUpperQ3, but the same id rarely sits at the same position across them. For
	 * example, 16843551 is at position 13 here and position 15 in styleableAttrsUpperO2.
	 */
	public static int[]	styleableAttrsUpperL2		= { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
			16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130968640, 2130968643, 2130968697, 2130968698, 2130968699, 2130968778, 2130968920, 2130968921, 2130969012,
			2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129,
			2130969130, 2130969131, 2130969132, 2130969133, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139,
			2130969174, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
			2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
			2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
			2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
			2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
			2130969335, 2130969336, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
			2130969345, 2130969346, 2130969349, 2130969354, 2130969502, 2130969503, 2130969553, 2130969561, 2130969568,
			2130969593, 2130969594, 2130969595, 2130969936, 2130969938, 2130969940, 2130969963			};

	/**
	 * Holds 115 ids. It contains 2130969350, which styleableAttrsUpperL2 lacks, and adds ids such
	 * as 16842965 to 16842969 near the start. As a result, shared ids sit further along than in
	 * styleableAttrsUpperL2.
	 */
	public static int[]	styleableAttrsUpperM2		= { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
			16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
			16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968697, 2130968698,
			2130968699, 2130968778, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968917, 2130968920,
			2130968921, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
			2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969135, 2130969136, 2130969137, 2130969138,
			2130969139, 2130969174, 2130969283, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296,
			2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305,
			2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314,
			2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
			2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332,
			2130969333, 2130969334, 2130969335, 2130969336, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
			2130969343, 2130969344, 2130969345, 2130969346, 2130969349, 2130969350, 2130969354			};

	public static int[]	styleableAttrsUpperN2		= { 2130968923, 2130969566			};

	/**
	 * Compared with styleableAttrsUpperL2, it inserts 16843189 and 16843190 after 16843072 and
	 * leaves out 2130969309 and 2130969332. So positions up to 12 agree with that array, and later
	 * shared ids are offset by amounts that change along the array.
	 */
	public static int[]	styleableAttrsUpperO2		= { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
			16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
			16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
			16843770, 16843840, 2130968640, 2130968643, 2130968697, 2130968698, 2130968699, 2130968778, 2130968916,
			2130968920, 2130968921, 2130968989, 2130969012, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
			2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969135,
			2130969136, 2130969137, 2130969138, 2130969139, 2130969174, 2130969291, 2130969292, 2130969293, 2130969294,
			2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
			2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969310, 2130969311, 2130969312, 2130969313,
			2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
			2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
			2130969333, 2130969334, 2130969335, 2130969336, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
			2130969343, 2130969344, 2130969345, 2130969346, 2130969349, 2130969354, 2130969502, 2130969503, 2130969553,
			2130969561, 2130969568, 2130969595, 2130969715, 2130969938, 2130969940			};

	public static int[]	styleableAttrsUpperP2		= { 2130969274, 2130969728			};

	/**
	 * Holds seven ids. Position 0 matches styleableAttrsB. The rest lie in the 2130969xxx block,
	 * where 2130969337, absent from the large arrays above, appears here.
	 */
	public static int[]	styleableAttrsUpperQ2		= { 16842931, 2130969286, 2130969287, 2130969288, 2130969337, 2130969347,
			2130969348			};

	/**
	 * Holds eleven ids. 2130968965 to 2130968970 are consecutive at positions 1 to 6, then
	 * 2130968971 is skipped, so 2130968972 is at position 7.
	 */
	public static int[]	styleableAttrsUpperR2		= { 2130968653, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969,
			2130968970, 2130968972, 2130968973, 2130968974, 2130969449			};

	public static int[]	styleableAttrsUpperS2		= { 2130968649, 2130968650, 2130968696, 2130968852, 2130969017, 2130969158,
			2130969691, 2130969860			};

	/**
	 * Has a single entry, 2130969035, so only position 0 is valid. The same id also appears inside
	 * many larger arrays.
	 */
	public static int[]	styleableAttrsUpperT2		= { 2130969035			};

	public static int[]	styleableAttrsUpperU2		= { 2130968843, 2130969035, 2130969078, 2130969079, 2130969188, 2130969669,
			2130969674			};

	public static int[]	styleableAttrsB3			= { 2130968700, 2130968701			};

	public static int[]	styleableAttrsE3			= { 16842766, 2130968677, 2130968678, 2130968717, 2130969035, 2130969053,
			2130969095, 2130969096, 2130969188, 2130969201, 2130969439, 2130969588, 2130969619, 2130969650, 2130969658,
			2130969669, 2130969950			};

	/**
	 * Holds just the first id of styleableAttrsB3, at the same position 0.
	 */
	public static int[]	styleableAttrsU3			= { 2130968700			};

	public static int[]	styleableAttrsW3			= { 2130969262, 2130969360			};

	/**
	 * Seven consecutive ids, so the position equals the id minus 2130969142. For example,
	 * 2130969148 is at position 6.
	 */
	public static int[]	styleableAttrsZ3			= { 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147,
			2130969148			};

	public static int[]	styleableAttrsUpperA3		= { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969140, 2130969149,
			2130969150, 2130969151, 2130969945			};

	public static int[]	styleableAttrsUpperB3		= { 16843017, 16843264, 2130969154			};

	/**
	 * Shares 16842755 at position 0 with styleableAttrsUpperG3. 16842961, however, is at position
	 * 2 here and position 1 there, because 16842960 comes before it only in this array.
	 */
	public static int[]	styleableAttrsUpperF3		= { 16842755, 16842960, 16842961			};

	public static int[]	styleableAttrsUpperG3		= { 16842755, 16842961			};

	public static int[]	styleableAttrsUpperH3		= { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
			16843275, 16844048, 16844049, 16844050, 16844051			};

	public static int[]	styleableAttrsUpperI3		= { 16843173, 16844052			};

	public static int[]	styleableAttrsUpperJ3		= { 2130968638, 2130968712, 2130968740, 2130968939, 2130968960, 2130969217,
			2130969218, 2130969219, 2130969220, 2130969533, 2130969621, 2130969622, 2130969623, 2130969965			};

	public static int[]	styleableAttrsUpperK3		= { 2130969384, 2130969385, 2130969386, 2130969535, 2130969537, 2130969538,
			2130969540, 2130969542			};

	/**
	 * Holds nineteen ids. Its first ten, 16843551 to 16843560, are consecutive at positions 0 to
	 * 9, so for those the position equals the id minus 16843551.
	 */
	public static int[]	styleableAttrsUpperL3		= { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
			16843558, 16843559, 16843560, 16843770, 16843840, 2130968964, 2130969157, 2130969502, 2130969504,
			2130969936, 2130969938, 2130969940			};

	/**
	 * Has twenty-one entries like styleableAttrsUpperO3, with the same first sixteen. Its tail
	 * runs 2130969967 to 2130969971, while that array's runs 2130969966 to 2130969970, so
	 * 2130969967 is at position 16 here and position 17 there.
	 */
	public static int[]	styleableAttrsUpperM3		= { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130968964, 2130969157, 2130969502, 2130969504, 2130969938, 2130969940,
			2130969967, 2130969968, 2130969969, 2130969970, 2130969971			};

	public static int[]	styleableAttrsUpperN3		= { 2130968964, 2130969012, 2130969157, 2130969272, 2130969504, 2130969553,
			2130969555, 2130969556, 2130969557, 2130969558, 2130969685, 2130969938			};

	public static int[]	styleableAttrsUpperO3		= { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130968964, 2130969157, 2130969502, 2130969504, 2130969938, 2130969940,
			2130969966, 2130969967, 2130969968, 2130969969, 2130969970			};

	public static int[]	styleableAttrsUpperP3		= { 2130969157, 2130969504, 2130969505, 2130969506, 2130969523, 2130969525,
			2130969526, 2130969942, 2130969943, 2130969944, 2130969960, 2130969961, 2130969962			};

	/**
	 * Holds seventy-six ids. Unlike styleableAttrsUpperL2 and styleableAttrsUpperM2, it skips
	 * 2130969325, so ids after that point are one place earlier than a plain run would give.
	 */
	public static int[]	styleableAttrsUpperQ3		= { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843701, 16843702, 2130968697, 2130968698, 2130968699, 2130968778, 2130968920, 2130968921, 2130969174,
			2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
			2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
			2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317,
			2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969326, 2130969327,
			2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
			2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346,
			2130969349, 2130969354, 2130969438, 2130969443, 2130969451, 2130969455			};

	public static int[]	styleableAttrsUpperR3		= { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969001, 2130969006,
			2130969445, 2130969667			};

	public static int[]	styleableAttrsUpperS3		= { 16842931, 16842996, 16842997, 16843137			};

	public static int[]	styleableAttrsUpperT3		= { 2130969221, 2130969225, 2130969932			};

	public static int[]	styleableAttrsUpperX3		= { 16843436, 16843437			};

	public static int[]	styleableAttrsUpperY3		= { 2130968670, 2130968671, 2130968672, 2130968673, 2130968677			};

	/**
	 * Six consecutive ids, so the position equals the id minus 2130969387.
	 */
	public static int[]	styleableAttrsE4			= { 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392 };

	public static int[]	styleableAttrsF4			= { 16843296, 16843916, 2130969025, 2130969677, 2130969678, 2130969679,
			2130969680			};

	public static int[]	styleableAttrsN4			= { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968677,
			2130968678, 2130968948, 2130969035, 2130969202, 2130969204, 2130969205, 2130969206, 2130969209, 2130969210,
			2130969619, 2130969650, 2130969658, 2130969731, 2130969732, 2130969906			};

	public static int[]	styleableAttrsUpperI4		= { 16842766, 2130968784, 2130969645, 2130969684			};

	public static int[]	styleableAttrsUpperN4		= { 16843277, 2130968677, 2130968975, 2130968976, 2130968977, 2130968978,
			2130969518, 2130969601, 2130969983, 2130969984, 2130969985			};

	/**
	 * Its first four ids, 16843191 to 16843194, are at positions 0 to 3 here and 1 to 4 in
	 * styleableAttrsN4, one place apart.
	 */
	public static int[]	styleableAttrsUpperX4		= { 16843191, 16843192, 16843193, 16843194, 2130969243, 2130969255,
			2130969256, 2130969263, 2130969264, 2130969269			};

	public static int[]	styleableAttrsI5			= { 16843237, 2130968761, 2130968786, 2130968788, 2130968789, 2130968790,
			2130968791, 2130969619, 2130969650, 2130969658, 2130969719, 2130969731, 2130969732			};

	public static int[]	styleableAttrsT5			= { 16843015, 2130968746, 2130968748, 2130968750, 2130968751, 2130968756,
			2130968777, 2130968793, 2130969056, 2130969063, 2130969952			};

	public static int[]	styleableAttrsUpperE5		= { 2130969720, 2130969721			};

	public static int[]	styleableAttrsUpperF5		= { 2130969002, 2130969004, 2130969005, 2130969007, 2130969281			};

	public static int[]	styleableAttrsUpperG5		= { 2130968756, 2130969952			};

	/**
	 * This pair of ids also appears, in the same relative order, inside many arrays, including
	 * styleableAttrsS0, styleableAttrsW0, styleableAttrsB1 and styleableAttrsI8, each time at
	 * different absolute positions.
	 */
	public static int[]	styleableAttrsUpperJ5		= { 2130969650, 2130969658			};

	public static int[]	styleableAttrsUpperM5		= { 2130969864, 2130969865, 2130969866, 2130969867, 2130969927, 2130969928,
			2130969929			};

	/**
	 * Differs from styleableAttrsUpperR5 only in its first id. 16844159 and 2130969359 sit at
	 * positions 1 and 2 in both arrays.
	 */
	public static int[]	styleableAttrsUpperN5		= { 16843958, 16844159, 2130969359			};

	public static int[]	styleableAttrsUpperR5		= { 16842804, 16844159, 2130969359			};

	public static int[]	styleableAttrsUpperV5		= { 2130968677, 2130968829, 2130969273			};

	public static int[]	styleableAttrsUpperZ5		= { 2130969378, 2130969380, 2130969511, 2130969740, 2130969890			};

	public static int[]	styleableAttrsF6			= { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232			};

	public static int[]	styleableAttrsG6			= { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
			16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968637,
			2130968924, 2130969209, 2130969210, 2130969521, 2130969665, 2130969917			};

	public static int[]	styleableAttrsH6			= { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
			2130969587, 2130969733			};

	/**
	 * Six consecutive ids, so the position equals the id minus 2130969456.
	 */
	public static int[]	styleableAttrsI6			= { 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461 };

	public static int[]	styleableAttrsJ6			= { 2130968640, 2130968643, 2130969012, 2130969501, 2130969503, 2130969553,
			2130969593, 2130969594, 2130969595, 2130969938			};

	public static int[]	styleableAttrsK6			= { 2130969524, 2130969527			};

	public static int[]	styleableAttrsL6			= { 2130968647, 2130968961, 2130969283, 2130969462, 2130969502, 2130969670 };

	public static int[]	styleableAttrsM6			= { 2130968980, 2130969284			};

	public static int[]	styleableAttrsN6			= { 2130969790, 2130969791, 2130969792			};

	public static int[]	styleableAttrsO6			= { 16843093, 16843097, 16843173, 2130969383, 2130969650			};

	public static int[]	styleableAttrsU6			= { 2130968617, 2130968677, 2130969035, 2130969241, 2130969242, 2130969247,
			2130969248, 2130969252, 2130969253, 2130969254, 2130969266, 2130969267, 2130969268, 2130969269, 2130969278,
			2130969446			};

	public static int[]	styleableAttrsUpperL6		= { 2130969180, 2130969250, 2130969448, 2130969535, 2130969540, 2130969542,
			2130969650, 2130969658			};

	/**
	 * Holds thirty-six ids, at positions 0 to 35. Several of them, such as 2130969242, 2130969247
	 * and 2130969248, also occur in styleableAttrsU6 at other positions.
	 */
	public static int[]	styleableAttrsUpperM6		= { 16842931, 16842964, 16842973, 16843039, 2130968720, 2130969004,
			2130969005, 2130969023, 2130969035, 2130969180, 2130969242, 2130969244, 2130969246, 2130969247, 2130969248,
			2130969249, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
			2130969265, 2130969267, 2130969269, 2130969270, 2130969446, 2130969650, 2130969658, 2130969734, 2130969735,
			2130969736, 2130969737, 2130969918			};

	public static int[]	styleableAttrsUpperN6		= { 2130968826, 2130969789			};

	public static int[]	styleableAttrsUpperO6		= { 2130968655, 2130969009, 2130969010, 2130969011, 2130969358, 2130969434,
			2130969442, 2130969507, 2130969516, 2130969529, 2130969620, 2130969699, 2130969700, 2130969701, 2130969702,
			2130969703, 2130969919, 2130969920, 2130969921			};

	public static int[]	styleableAttrsUpperP6		= { 16843126, 16843465, 2130969532			};

	public static int[]	styleableAttrsUpperQ6		= { 2130969716			};

	public static int[]	styleableAttrsUpperR6		= { 16842972, 16843551, 2130969325, 2130969502, 2130969963			};

	public static int[]	styleableAttrsUpperS6		= { 2130969415			};

	public static int[]	styleableAttrsUpperU6		= { 2130969453, 2130969954			};

	public static int[]	styleableAttrsUpperV6		= { 2130969534, 2130969541			};

	public static int[]	styleableAttrsUpperW6		= { 16842948, 16842987, 16842993, 2130969097, 2130969098, 2130969099,
			2130969100, 2130969101, 2130969285, 2130969618, 2130969690, 2130969706			};

	public static int[]	styleableAttrsUpperY6		= { 2130969234			};

	public static int[]	styleableAttrsUpperZ6		= { 2130968707			};

	public static int[]	styleableAttrsB7			= { 16842804, 16843087, 16843088, 2130968677, 2130968981, 2130968983,
			2130969035, 2130969153, 2130969189, 2130969511, 2130969731, 2130969732, 2130969888			};

	/**
	 * Holds twenty-nine ids, at positions 0 to 28. Seven ids below the 2130968xxx block come
	 * first.
	 */
	public static int[]	styleableAttrsC7			= { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
			2130968641, 2130968642, 2130968657, 2130968665, 2130968677, 2130968831, 2130968914, 2130968982, 2130969160,
			2130969180, 2130969189, 2130969211, 2130969282, 2130969596, 2130969597, 2130969629, 2130969630, 2130969631,
			2130969738, 2130969747, 2130969951, 2130969964			};

	public static int[]	styleableAttrsD7			= { 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968949,
			2130968950, 2130968951, 2130968952, 2130968953			};

	public static int[]	styleableAttrsO7			= { 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936,
			2130968937, 2130969650, 2130969658, 2130969731, 2130969732			};

	public static int[]	styleableAttrsP7			= { 16843039, 16843040, 16843840, 2130968677, 2130968702, 2130968942,
			2130969650, 2130969658			};

	/**
	 * Holds thirty ids, at positions 0 to 29.
	 */
	public static int[]	styleableAttrsV7			= { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969175, 2130969176,
			2130969276, 2130969277, 2130969454, 2130969861, 2130969862, 2130969863, 2130969868, 2130969869, 2130969870,
			2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969882, 2130969883, 2130969884, 2130969923,
			2130969924, 2130969925, 2130969930, 2130969931, 2130969932			};

	public static int[]	styleableAttrsW7			= { 2130969687, 2130969688, 2130969689			};

	public static int[]	styleableAttrsX7			= { 16843039, 2130968615, 2130968644, 2130968674, 2130968677, 2130968678,
			2130969035, 2130969435, 2130969650, 2130969658			};

	public static int[]	styleableAttrsUpperI7		= { 16842930, 16843126, 16843131, 16843362, 2130969571			};

	public static int[]	styleableAttrsUpperJ7		= { 16842960, 2130968922			};

	public static int[]	styleableAttrsUpperK7		= { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533			};

	public static int[]	styleableAttrsUpperL7		= { 16843161			};

	public static int[]	styleableAttrsUpperM7		= { 2130968984			};

	public static int[]	styleableAttrsUpperN7		= { 16843044, 16843045, 16843074, 2130969672, 2130969698, 2130969752,
			2130969753, 2130969757, 2130969871, 2130969872, 2130969873, 2130969922, 2130969934, 2130969935			};

	public static int[]	styleableAttrsUpperO7		= { 2130969952			};

	public static int[]	styleableAttrsUpperQ7		= { 16842754, 16842994, 16843087			};

	/**
	 * Holds twenty-seven ids from 2130969760 upward, with 2130969782 and 2130969785 absent. The
	 * position equals the id minus 2130969760 only up to 2130969781 at position 21; after that,
	 * 2130969783 is at 22 and 2130969786 is at 24.
	 */
	public static int[]	styleableAttrsUpperR7		= { 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765,
			2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774,
			2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969783, 2130969784,
			2130969786, 2130969787, 2130969788			};

	/**
	 * Holds sixteen ids. Its last four also end styleableAttrsUpperD, where they are at different
	 * positions.
	 */
	public static int[]	styleableAttrsUpperS7		= { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
			16843106, 16843107, 16843108, 16843692, 16844165, 2130969141, 2130969150, 2130969793, 2130969849			};

	public static int[]	styleableAttrsG8			= { 2130969844			};

	/**
	 * Holds seventy-four ids, so the last valid position is 73, which equals 0x49, the largest hex
	 * index literal here. Only this array and styleableAttrsUpperE, UpperL2, UpperM2, UpperO2 and
	 * UpperQ3 are long enough for indexes from 72 upward.
	 */
	public static int[]	styleableAttrsI8			= { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
			2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737,
			2130968738, 2130968739, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968962,
			2130968963, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050,
			2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969064, 2130969065, 2130969069,
			2130969183, 2130969184, 2130969185, 2130969186, 2130969193, 2130969194, 2130969195, 2130969196, 2130969548,
			2130969549, 2130969550, 2130969551, 2130969552, 2130969563, 2130969564, 2130969565, 2130969584, 2130969585,
			2130969586, 2130969650, 2130969658, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713,
			2130969714, 2130969744, 2130969745, 2130969746			};

	public static int[]	styleableAttrsUpperD9		= { 16842804, 2130969051, 2130969052			};

	public static int[]	styleableAttrsUpperH9		= { 16842927, 16843072, 2130968747, 2130968841, 2130968842, 2130968925,
			2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130969377, 2130969379, 2130969436, 2130969446,
			2130969509, 2130969510, 2130969571, 2130969739, 2130969741, 2130969742, 2130969889, 2130969893, 2130969894,
			2130969895, 2130969896, 2130969897, 2130969898, 2130969900, 2130969901			};

	public static int[]	styleableAttrsUpperI9		= { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
			2130968677, 2130969668			};

	public static int[]	styleableAttrsUpperJ9		= { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
			16843559, 16843560, 16843770, 16843840, 2130969936			};

	public static int[]	styleableAttrsUpperK9		= { 16842960, 2130968663, 2130968918, 2130968919, 2130969029, 2130969284,
			2130969499, 2130969553, 2130969707, 2130969937, 2130969939			};

	public static int[]	styleableAttrsUpperL9		= { 2130968922, 2130969612, 2130969613, 2130969614, 2130969615			};

	public static int[]	styleableAttrsUpperM9		= { 16842752, 16842970, 2130969536, 2130969539, 2130969859			};

	public static int[]	styleableAttrsUpperN9		= { 16842964, 2130968677, 2130968678			};

	public static int[]	styleableAttrsUpperO9		= { 16842948			};

	public static int[]	styleableAttrsUpperP9		= { 16842960, 16842994, 16842995			};

	/**
	 * The index fields are plain int positions written in hex. Each is valid only against an array
	 * longer than its value. For example, 0x18 (24) fits styleableAttrsA, with 29 entries, but
	 * throws against styleableAttrsE, with six. Several fields share a value, so a value alone
	 * does not identify its array.
	 */
	public static int	styleableIndexA0			= 0x3;
	public static int	styleableIndexA1			= 0x18;
	/**
	 * The fields ending in 2 that hold 0x12 to 0x17 (A2 to F2) continue the run
	 * styleableIndexLowerI2 to styleableIndexLowerZ2, which holds 0 to 17. Together they cover
	 * positions 0 to 23 without a gap.
	 */
	public static int	styleableIndexA2			= 0x12;
	public static int	styleableIndexA4			= 0xc;
	public static int	styleableIndexA5			= 0x7;
	public static int	styleableIndexA6			= 0x5;
	public static int	styleableIndexA7			= 0x2;
	/**
	 * styleableIndexA8 to styleableIndexZ8 hold 17 to 42, continuing styleableIndexLowerJ8 to
	 * styleableIndexLowerZ8, which hold 0 to 16. That gives 43 consecutive positions, 0 to 42, so
	 * they are valid only for an array with at least 43 entries.
	 */
	public static int	styleableIndexA8			= 0x11;
	/**
	 * 0x47 is 71, so this index fits only arrays with at least 72 entries. Examples are
	 * styleableAttrsUpperE, with 127, and styleableAttrsI8, with 74.
	 */
	public static int	styleableIndexA9			= 0x47;

	public static int	styleableIndexB0			= 0x4;
	public static int	styleableIndexB1			= 0x19;
	public static int	styleableIndexB2			= 0x13;
	public static int	styleableIndexB4			= 0xd;
	public static int	styleableIndexB5			= 0x8;
	public static int	styleableIndexB6			= 0x6;
	public static int	styleableIndexB7			= 0x3;
	public static int	styleableIndexB8			= 0x12;
	public static int	styleableIndexB9			= 0x48;

	public static int	styleableIndexC0			= 0x5;
	public static int	styleableIndexC1			= 0x1a;
	public static int	styleableIndexC2			= 0x14;
	public static int	styleableIndexC3			= 0x0;
	public static int	styleableIndexC4			= 0xe;
	public static int	styleableIndexC5			= 0x9;
	public static int	styleableIndexC6			= 0x7;
	public static int	styleableIndexC7			= 0x4;
	public static int	styleableIndexC8			= 0x13;
	/**
	 * 0x49 is 73, the largest index literal in this class. It is exactly the last position of a
	 * 74-entry array such as styleableAttrsI8.
	 */
	public static int	styleableIndexC9			= 0x49;

	public static int	styleableIndexD0			= 0x6;
	public static int	styleableIndexD1			= 0x1b;
	public static int	styleableIndexD2			= 0x15;
	public static int	styleableIndexD3			= 0x1;
	public static int	styleableIndexD4			= 0xf;
	public static int	styleableIndexD5			= 0xa;
	public static int	styleableIndexD6			= 0x8;
	public static int	styleableIndexD7			= 0x5;
	public static int	styleableIndexD8			= 0x14;

	public static int	styleableIndexE0			= 0x7;
	public static int	styleableIndexE1			= 0x1c;
	public static int	styleableIndexE2			= 0x16;
	public static int	styleableIndexE3			= 0x2;
	public static int	styleableIndexE4			= 0x10;
	public static int	styleableIndexE6			= 0x9;
	public static int	styleableIndexE7			= 0x6;
	public static int	styleableIndexE8			= 0x15;
	/**
	 * In the group ending in 9, only E9, F9 and G9 hold small values (0, 1 and 2). The lower-case
	 * 9 fields start at 0x2b (43).
	 */
	public static int	styleableIndexE9			= 0x0;

	public static int	styleableIndexF0			= 0x8;
	public static int	styleableIndexF1			= 0x1d;
	public static int	styleableIndexF2			= 0x17;
	/**
	 * 0x13 is 19, while styleableIndexE4 is 0x10 (16). No field in this upper-case group holds 17
	 * or 18.
	 */
	public static int	styleableIndexF4			= 0x13;
	public static int	styleableIndexF6			= 0xa;
	public static int	styleableIndexF7			= 0x7;
	public static int	styleableIndexF8			= 0x16;
	public static int	styleableIndexF9			= 0x1;

	/**
	 * styleableIndexG to styleableIndexZ hold 0 to 19 in letter order, one per position. An array
	 * read with all of them needs at least 20 entries.
	 */
	public static int	styleableIndexG				= 0x0;
	public static int	styleableIndexG0			= 0x9;
	public static int	styleableIndexG1			= 0x1e;
	public static int	styleableIndexG4			= 0x14;
	public static int	styleableIndexG6			= 0xb;
	public static int	styleableIndexG7			= 0x8;
	public static int	styleableIndexG8			= 0x17;
	public static int	styleableIndexG9			= 0x2;

	public static int	styleableIndexH				= 0x1;
	public static int	styleableIndexH0			= 0xa;
	public static int	styleableIndexH1			= 0x1f;
	public static int	styleableIndexH2			= 0x0;
	public static int	styleableIndexH4			= 0x15;
	public static int	styleableIndexH5			= 0x0;
	public static int	styleableIndexH6			= 0xc;
	public static int	styleableIndexH7			= 0x9;
	public static int	styleableIndexH8			= 0x18;

	public static int	styleableIndexI				= 0x2;
	public static int	styleableIndexI0			= 0xb;
	public static int	styleableIndexI1			= 0x20;
	public static int	styleableIndexI2			= 0x1;
	public static int	styleableIndexI5			= 0x1;
	public static int	styleableIndexI6			= 0xd;
	public static int	styleableIndexI8			= 0x19;

	public static int	styleableIndexJ				= 0x3;
	public static int	styleableIndexJ0			= 0xc;
	public static int	styleableIndexJ1			= 0x21;
	public static int	styleableIndexJ4			= 0x0;
	public static int	styleableIndexJ6			= 0xe;
	public static int	styleableIndexJ8			= 0x1a;

	public static int	styleableIndexK				= 0x4;
	public static int	styleableIndexK0			= 0xd;
	public static int	styleableIndexK1			= 0x22;
	public static int	styleableIndexK4			= 0x1;
	public static int	styleableIndexK5			= 0x0;
	public static int	styleableIndexK6			= 0xf;
	public static int	styleableIndexK8			= 0x1b;

	public static int	styleableIndexL				= 0x5;
	public static int	styleableIndexL0			= 0xe;
	public static int	styleableIndexL1			= 0x23;
	public static int	styleableIndexL4			= 0x2;
	public static int	styleableIndexL5			= 0x1;
	public static int	styleableIndexL8			= 0x1c;

	public static int	styleableIndexM				= 0x6;
	public static int	styleableIndexM0			= 0xf;
	public static int	styleableIndexM1			= 0x24;
	public static int	styleableIndexM4			= 0x3;
	public static int	styleableIndexM8			= 0x1d;

	public static int	styleableIndexN				= 0x7;
	public static int	styleableIndexN0			= 0x10;
	public static int	styleableIndexN1			= 0x25;
	public static int	styleableIndexN8			= 0x1e;

	public static int	styleableIndexO				= 0x8;
	public static int	styleableIndexO0			= 0x11;
	/**
	 * 0x27 is 39 and styleableIndexN1 is 0x25 (37), so no field ending in 1 holds 38. With
	 * styleableIndexLowerC1 to LowerZ1 holding 0 to 23 and A1 to Q1 holding 24 to 41, only
	 * position 38 is left uncovered.
	 */
	public static int	styleableIndexO1			= 0x27;
	public static int	styleableIndexO4			= 0x1;
	public static int	styleableIndexO5			= 0x0;
	public static int	styleableIndexO8			= 0x1f;

	public static int	styleableIndexP				= 0x9;
	public static int	styleableIndexP0			= 0x12;
	public static int	styleableIndexP1			= 0x28;
	public static int	styleableIndexP4			= 0x2;
	public static int	styleableIndexP5			= 0x1;
	public static int	styleableIndexP7			= 0x0;
	public static int	styleableIndexP8			= 0x20;

	public static int	styleableIndexQ				= 0xa;
	public static int	styleableIndexQ0			= 0x13;
	public static int	styleableIndexQ1			= 0x29;
	public static int	styleableIndexQ4			= 0x3;
	public static int	styleableIndexQ5			= 0x2;
	public static int	styleableIndexQ8			= 0x21;

	public static int	styleableIndexR				= 0xb;
	public static int	styleableIndexR0			= 0x14;
	public static int	styleableIndexR4			= 0x4;
	public static int	styleableIndexR8			= 0x22;

	public static int	styleableIndexS				= 0xc;
	public static int	styleableIndexS0			= 0x15;
	public static int	styleableIndexS1			= 0x0;
	public static int	styleableIndexS4			= 0x5;
	public static int	styleableIndexS5			= 0x0;
	public static int	styleableIndexS8			= 0x23;

	public static int	styleableIndexT				= 0xd;
	public static int	styleableIndexT0			= 0x17;
	public static int	styleableIndexT1			= 0x1;
	public static int	styleableIndexT4			= 0x7;
	public static int	styleableIndexT5			= 0x1;
	public static int	styleableIndexT6			= 0x0;
	public static int	styleableIndexT7			= 0x0;
	public static int	styleableIndexT8			= 0x24;

	public static int	styleableIndexU				= 0xe;
	public static int	styleableIndexU1			= 0x2;
	public static int	styleableIndexU3			= 0x0;
	public static int	styleableIndexU4			= 0x8;
	public static int	styleableIndexU5			= 0x2;
	public static int	styleableIndexU7			= 0x1;
	public static int	styleableIndexU8			= 0x25;

	public static int	styleableIndexV				= 0xf;
	public static int	styleableIndexV1			= 0x3;
	/**
	 * styleableIndexV2 holds 0, and W2, X2, Y2 and Z2 hold 2 to 5. No field in that run holds 1.
	 */
	public static int	styleableIndexV2			= 0x0;
	public static int	styleableIndexV3			= 0x1;
	public static int	styleableIndexV4			= 0x9;
	public static int	styleableIndexV7			= 0x2;
	public static int	styleableIndexV8			= 0x26;

	public static int	styleableIndexW				= 0x10;
	public static int	styleableIndexW1			= 0x4;
	public static int	styleableIndexW2			= 0x2;
	public static int	styleableIndexW3			= 0x2;
	public static int	styleableIndexW4			= 0xa;
	public static int	styleableIndexW5			= 0x0;
	public static int	styleableIndexW7			= 0x3;
	public static int	styleableIndexW8			= 0x27;

	public static int	styleableIndexX				= 0x11;
	public static int	styleableIndexX0			= 0x3;
	public static int	styleableIndexX1			= 0x5;
	public static int	styleableIndexX2			= 0x3;
	public static int	styleableIndexX5			= 0x1;
	public static int	styleableIndexX6			= 0x0;
	public static int	styleableIndexX7			= 0x4;
	public static int	styleableIndexX8			= 0x28;

	public static int	styleableIndexY				= 0x12;
	public static int	styleableIndexY1			= 0x6;
	public static int	styleableIndexY2			= 0x4;
	public static int	styleableIndexY4			= 0x0;
	public static int	styleableIndexY5			= 0x2;
	public static int	styleableIndexY7			= 0x5;
	public static int	styleableIndexY8			= 0x29;

	public static int	styleableIndexZ				= 0x13;
	public static int	styleableIndexZ0			= 0x0;
	public static int	styleableIndexZ2			= 0x5;
	public static int	styleableIndexZ3			= 0x0;
	public static int	styleableIndexZ4			= 0x1;
	public static int	styleableIndexZ7			= 0x6;
	public static int	styleableIndexZ8			= 0x2a;

	/**
	 * 0x14 is 20, the same value as styleableIndexR0. Equal values across these fields carry no
	 * meaning beyond being the same position number.
	 */
	public static int	styleableIndexLowerA0		= 0x14;
	public static int	styleableIndexLowerA3		= 0x6;
	public static int	styleableIndexLowerA4		= 0x1;
	public static int	styleableIndexLowerA5		= 0x2;
	public static int	styleableIndexLowerA6		= 0x0;
	public static int	styleableIndexLowerA7		= 0x0;
	public static int	styleableIndexLowerA8		= 0x7;
	public static int	styleableIndexLowerA9		= 0x2b;

	public static int	styleableIndexLowerB0		= 0x15;
	public static int	styleableIndexLowerB2		= 0x0;
	public static int	styleableIndexLowerB4		= 0x2;
	public static int	styleableIndexLowerB5		= 0x3;
	public static int	styleableIndexLowerB6		= 0x1;
	public static int	styleableIndexLowerB8		= 0x8;
	public static int	styleableIndexLowerB9		= 0x2c;

	public static int	styleableIndexLowerC0		= 0x16;
	public static int	styleableIndexLowerC1		= 0x0;
	public static int	styleableIndexLowerC2		= 0x1;
	public static int	styleableIndexLowerC3		= 0x0;
	public static int	styleableIndexLowerC4		= 0x3;
	public static int	styleableIndexLowerC5		= 0x4;
	public static int	styleableIndexLowerC6		= 0x2;
	public static int	styleableIndexLowerC8		= 0x9;
	public static int	styleableIndexLowerC9		= 0x2d;

	public static int	styleableIndexLowerD0		= 0x17;
	public static int	styleableIndexLowerD1		= 0x1;
	public static int	styleableIndexLowerD3		= 0x1;
	public static int	styleableIndexLowerD4		= 0x4;
	public static int	styleableIndexLowerD5		= 0x5;
	public static int	styleableIndexLowerD6		= 0x3;
	public static int	styleableIndexLowerD8		= 0xa;
	public static int	styleableIndexLowerD9		= 0x2e;

	public static int	styleableIndexLowerE0		= 0x18;
	public static int	styleableIndexLowerE1		= 0x2;
	public static int	styleableIndexLowerE2		= 0x0;
	public static int	styleableIndexLowerE5		= 0x6;
	public static int	styleableIndexLowerE6		= 0x4;
	public static int	styleableIndexLowerE7		= 0x0;
	public static int	styleableIndexLowerE8		= 0xc;
	public static int	styleableIndexLowerE9		= 0x2f;

	public static int	styleableIndexLowerF0		= 0x19;
	public static int	styleableIndexLowerF1		= 0x3;
	public static int	styleableIndexLowerF2		= 0x1;
	public static int	styleableIndexLowerF3		= 0x0;
	public static int	styleableIndexLowerF5		= 0x7;
	public static int	styleableIndexLowerF7		= 0x1;
	public static int	styleableIndexLowerF8		= 0xe;
	public static int	styleableIndexLowerF9		= 0x30;

	public static int	styleableIndexLowerG0		= 0x1a;
	public static int	styleableIndexLowerG1		= 0x4;
	public static int	styleableIndexLowerG2		= 0x2;
	public static int	styleableIndexLowerG3		= 0x1;
	public static int	styleableIndexLowerG4		= 0x0;
	public static int	styleableIndexLowerG5		= 0x8;
	public static int	styleableIndexLowerG7		= 0x2;
	public static int	styleableIndexLowerG9		= 0x31;

	public static int	styleableIndexLowerH1		= 0x5;
	public static int	styleableIndexLowerH3		= 0x2;
	public static int	styleableIndexLowerH4		= 0x1;
	public static int	styleableIndexLowerH5		= 0x9;
	public static int	styleableIndexLowerH7		= 0x3;
	/**
	 * Holds 0, as does styleableIndexLowerJ8, so two fields of the same group share a value.
	 */
	public static int	styleableIndexLowerH8		= 0x0;
	public static int	styleableIndexLowerH9		= 0x32;

	public static int	styleableIndexLowerI0		= 0x1;
	public static int	styleableIndexLowerI1		= 0x6;
	public static int	styleableIndexLowerI2		= 0x0;
	public static int	styleableIndexLowerI3		= 0x3;
	public static int	styleableIndexLowerI4		= 0x2;
	public static int	styleableIndexLowerI7		= 0x4;
	public static int	styleableIndexLowerI9		= 0x33;

	public static int	styleableIndexLowerJ0		= 0x2;
	public static int	styleableIndexLowerJ1		= 0x7;
	public static int	styleableIndexLowerJ2		= 0x1;
	public static int	styleableIndexLowerJ3		= 0x4;
	public static int	styleableIndexLowerJ4		= 0x3;
	public static int	styleableIndexLowerJ5		= 0x0;
	public static int	styleableIndexLowerJ7		= 0x5;
	public static int	styleableIndexLowerJ8		= 0x0;
	public static int	styleableIndexLowerJ9		= 0x34;

	public static int	styleableIndexLowerK0		= 0x3;
	public static int	styleableIndexLowerK1		= 0x8;
	public static int	styleableIndexLowerK2		= 0x2;
	public static int	styleableIndexLowerK3		= 0x5;
	public static int	styleableIndexLowerK4		= 0x4;
	public static int	styleableIndexLowerK5		= 0x1;
	public static int	styleableIndexLowerK7		= 0x6;
	public static int	styleableIndexLowerK8		= 0x1;
	public static int	styleableIndexLowerK9		= 0x35;

	public static int	styleableIndexLowerL		= 0x0;
	public static int	styleableIndexLowerL0		= 0x4;
	public static int	styleableIndexLowerL1		= 0x9;
	public static int	styleableIndexLowerL2		= 0x3;
	public static int	styleableIndexLowerL3		= 0x6;
	public static int	styleableIndexLowerL4		= 0x5;
	public static int	styleableIndexLowerL5		= 0x2;
	public static int	styleableIndexLowerL7		= 0x7;
	public static int	styleableIndexLowerL8		= 0x2;
	public static int	styleableIndexLowerL9		= 0x36;

	public static int	styleableIndexLowerM		= 0x1;
	public static int	styleableIndexLowerM0		= 0x5;
	public static int	styleableIndexLowerM1		= 0xa;
	public static int	styleableIndexLowerM2		= 0x4;
	public static int	styleableIndexLowerM3		= 0x7;
	public static int	styleableIndexLowerM4		= 0x6;
	public static int	styleableIndexLowerM5		= 0x3;
	public static int	styleableIndexLowerM7		= 0x8;
	public static int	styleableIndexLowerM8		= 0x3;
	public static int	styleableIndexLowerM9		= 0x37;

	public static int	styleableIndexLowerN		= 0x2;
	public static int	styleableIndexLowerN0		= 0x6;
	public static int	styleableIndexLowerN1		= 0xb;
	public static int	styleableIndexLowerN2		= 0x5;
	public static int	styleableIndexLowerN3		= 0x8;
	public static int	styleableIndexLowerN5		= 0x4;
	public static int	styleableIndexLowerN7		= 0x9;
	public static int	styleableIndexLowerN8		= 0x4;
	public static int	styleableIndexLowerN9		= 0x38;

	public static int	styleableIndexLowerO		= 0x3;
	public static int	styleableIndexLowerO0		= 0x7;
	public static int	styleableIndexLowerO1		= 0xc;
	public static int	styleableIndexLowerO2		= 0x6;
	public static int	styleableIndexLowerO3		= 0x9;
	public static int	styleableIndexLowerO4		= 0x0;
	public static int	styleableIndexLowerO5		= 0x5;
	public static int	styleableIndexLowerO8		= 0x5;
	public static int	styleableIndexLowerO9		= 0x39;

	public static int	styleableIndexLowerP		= 0x4;
	public static int	styleableIndexLowerP0		= 0x8;
	public static int	styleableIndexLowerP1		= 0xd;
	public static int	styleableIndexLowerP2		= 0x7;
	public static int	styleableIndexLowerP3		= 0xa;
	public static int	styleableIndexLowerP4		= 0x1;
	public static int	styleableIndexLowerP5		= 0x6;
	public static int	styleableIndexLowerP6		= 0x0;
	public static int	styleableIndexLowerP8		= 0x6;
	public static int	styleableIndexLowerP9		= 0x3a;

	public static int	styleableIndexLowerQ		= 0x5;
	public static int	styleableIndexLowerQ0		= 0x9;
	public static int	styleableIndexLowerQ1		= 0xe;
	public static int	styleableIndexLowerQ2		= 0x8;
	public static int	styleableIndexLowerQ3		= 0xb;
	public static int	styleableIndexLowerQ4		= 0x2;
	public static int	styleableIndexLowerQ5		= 0x7;
	public static int	styleableIndexLowerQ6		= 0x1;
	public static int	styleableIndexLowerQ7		= 0x2;
	public static int	styleableIndexLowerQ8		= 0x7;
	public static int	styleableIndexLowerQ9		= 0x3b;

	public static int	styleableIndexLowerR		= 0x6;
	public static int	styleableIndexLowerR1		= 0xf;
	public static int	styleableIndexLowerR2		= 0x9;
	public static int	styleableIndexLowerR3		= 0xc;
	public static int	styleableIndexLowerR4		= 0x3;
	public static int	styleableIndexLowerR5		= 0xb;
	public static int	styleableIndexLowerR6		= 0x2;
	public static int	styleableIndexLowerR7		= 0x3;
	public static int	styleableIndexLowerR8		= 0x8;
	public static int	styleableIndexLowerR9		= 0x3c;

	public static int	styleableIndexLowerS		= 0x7;
	public static int	styleableIndexLowerS1		= 0x10;
	public static int	styleableIndexLowerS2		= 0xa;
	public static int	styleableIndexLowerS3		= 0xf;
	public static int	styleableIndexLowerS4		= 0x4;
	public static int	styleableIndexLowerS5		= 0xc;
	public static int	styleableIndexLowerS6		= 0x3;
	public static int	styleableIndexLowerS7		= 0x4;
	public static int	styleableIndexLowerS8		= 0x9;
	public static int	styleableIndexLowerS9		= 0x3d;

	public static int	styleableIndexLowerT		= 0x8;
	public static int	styleableIndexLowerT0		= 0x0;
	public static int	styleableIndexLowerT1		= 0x11;
	public static int	styleableIndexLowerT2		= 0xb;
	/**
	 * styleableIndexLowerR3 is 0xc (12) and styleableIndexLowerS3 is 0xf (15). No lower-case field
	 * ending in 3 holds 13 or 14.
	 */
	public static int	styleableIndexLowerT3		= 0x10;
	public static int	styleableIndexLowerT4		= 0x5;
	public static int	styleableIndexLowerT6		= 0x4;
	public static int	styleableIndexLowerT7		= 0x5;
	public static int	styleableIndexLowerT8		= 0xa;
	/**
	 * 0x40 is 64, while styleableIndexLowerS9 is 0x3d (61). No field ending in 9 holds 62 or 63.
	 */
	public static int	styleableIndexLowerT9		= 0x40;

	public static int	styleableIndexLowerU0		= 0x1;
	public static int	styleableIndexLowerU1		= 0x12;
	public static int	styleableIndexLowerU2		= 0xc;
	public static int	styleableIndexLowerU4		= 0x6;
	public static int	styleableIndexLowerU5		= 0x0;
	public static int	styleableIndexLowerU7		= 0x6;
	public static int	styleableIndexLowerU8		= 0xb;
	public static int	styleableIndexLowerU9		= 0x41;

	public static int	styleableIndexLowerV0		= 0x2;
	public static int	styleableIndexLowerV1		= 0x13;
	public static int	styleableIndexLowerV2		= 0xd;
	public static int	styleableIndexLowerV3		= 0x0;
	public static int	styleableIndexLowerV4		= 0x7;
	public static int	styleableIndexLowerV5		= 0x1;
	public static int	styleableIndexLowerV6		= 0x0;
	public static int	styleableIndexLowerV8		= 0xc;
	public static int	styleableIndexLowerV9		= 0x42;

	public static int	styleableIndexLowerW		= 0x0;
	public static int	styleableIndexLowerW1		= 0x14;
	public static int	styleableIndexLowerW2		= 0xe;
	public static int	styleableIndexLowerW4		= 0x8;
	public static int	styleableIndexLowerW5		= 0x2;
	public static int	styleableIndexLowerW6		= 0x1;
	public static int	styleableIndexLowerW8		= 0xd;
	public static int	styleableIndexLowerW9		= 0x43;

	public static int	styleableIndexLowerX		= 0x1;
	public static int	styleableIndexLowerX0		= 0x0;
	public static int	styleableIndexLowerX1		= 0x15;
	public static int	styleableIndexLowerX2		= 0xf;
	public static int	styleableIndexLowerX3		= 0x0;
	public static int	styleableIndexLowerX4		= 0x9;
	public static int	styleableIndexLowerX5		= 0x3;
	public static int	styleableIndexLowerX6		= 0x2;
	public static int	styleableIndexLowerX8		= 0xe;
	public static int	styleableIndexLowerX9		= 0x44;

	public static int	styleableIndexLowerY		= 0x2;
	public static int	styleableIndexLowerY0		= 0x1;
	public static int	styleableIndexLowerY1		= 0x16;
	public static int	styleableIndexLowerY2		= 0x10;
	public static int	styleableIndexLowerY3		= 0x1;
	public static int	styleableIndexLowerY4		= 0xa;
	public static int	styleableIndexLowerY5		= 0x4;
	public static int	styleableIndexLowerY6		= 0x3;
	public static int	styleableIndexLowerY7		= 0x0;
	public static int	styleableIndexLowerY8		= 0xf;
	public static int	styleableIndexLowerY9		= 0x45;

	public static int	styleableIndexLowerZ0		= 0x2;
	public static int	styleableIndexLowerZ1		= 0x17;
	public static int	styleableIndexLowerZ2		= 0x11;
	public static int	styleableIndexLowerZ4		= 0xb;
	public static int	styleableIndexLowerZ5		= 0x6;
	public static int	styleableIndexLowerZ6		= 0x4;
	public static int	styleableIndexLowerZ7		= 0x1;
	public static int	styleableIndexLowerZ8		= 0x10;
	/**
	 * 0x46 is 70, so this index fits only arrays with at least 71 entries. Those are
	 * styleableAttrsUpperE, UpperL2, UpperM2, UpperO2, UpperQ3 and I8.
	 */
	public static int	styleableIndexLowerZ9		= 0x46;

    /**
     * Holds the same array object as the generated R.styleable.ThemedCompoundButton, since Java
     * array assignment copies only the reference. Writing an element through either name changes
     * what both see, while final stops this field from being pointed at another array.
     */
    public static final int[] compoundButtonAttrs = R.styleable.ThemedCompoundButton;
    /**
     * Takes its value from the generated R class. Under the generated naming,
     * ThemedCompoundButton_ fields are positions into the ThemedCompoundButton array, so this
     * value belongs with compoundButtonAttrs rather than with any styleableAttrs array above.
     */
    public static final int compoundButtonButtonTintIndex = R.styleable.ThemedCompoundButton_buttonTint;
    /**
     * Follows the same pattern as the field above, as a position into compoundButtonAttrs. Unlike
     * the styleableIndex fields, it is final, so no code can reassign it at run time.
     */
    public static final int compoundButtonUseMaterialThemeColorsIndex = R.styleable.ThemedCompoundButton_useMaterialThemeColors;
}
