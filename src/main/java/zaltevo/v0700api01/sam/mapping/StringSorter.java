/*
 * Merge-sorts object arrays with a CompareInterface; sortStringArray orders Strings by compareTo.
 */
package zaltevo.v0700api01.sam.mapping;

class StringSorter
{
	/**
	 * Each level swaps the roles of from and to; both begin with the same contents, so the sorted
	 * halves left in from merge into to.
	 */
	private static void shuttleSort(Object []from, Object []to, int low, int high, CompareInterface ci)
	{
		if (high - low < 2)
			return;
		int middle = (low + high)/2;
		shuttleSort(to, from, low, middle, ci);
		shuttleSort(to, from, middle, high, ci);

		int p = low;
		int q = middle;

		for (int i = low; i < high; i++) {
			// The right element is taken only when strictly greater, so equal items keep their
			// left-first order.
			if (q < high && (p >= middle || (ci.compareObjects(from[p], from[q])) > 0))
				to[i] = from[q++];
			else
				to[i] = from[p++];
		}
	}

	static void sortArray(Object []o, CompareInterface ci)
	{
		shuttleSort(o.clone(), o, 0, o.length, ci);
	}

	static void sortArraySubset(Object []o, int low, int high, CompareInterface ci)
	{
		shuttleSort(o.clone(), o, low, high, ci);
	}

	/*
	 | Sort a String array in natural order
	*/
	static void sortStringArray(String []o)
	{
		sortArray(o, new CompareInterface() {
			public int compareObjects(Object o1, Object o2) {
				return (((String)o1).compareTo((String)o2));
			}
		});
	}
}
