// Stand-in for the Baidu Map SDK's MKSuggestionResult: the keywords suggested for a search.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
	private final MKSuggestionInfo[] suggestions;

	public MKSuggestionResult(MKSuggestionInfo... suggestions) {
		this.suggestions = suggestions;
	}

	public int getSuggestionNum() {
		return suggestions.length;
	}

	public MKSuggestionInfo getSuggestion(int index) {
		return suggestions[index];
	}
}
