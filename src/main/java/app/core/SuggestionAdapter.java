package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * The dropdown of a contact field: shows the controller's suggestions by name. Filtering the
 * typed token ("@name" or plain name asks for contacts, type 0; "#tag" for hashtags, type 1) asks
 * the controller, whose answers arrive later through setSuggestions; a picked suggestion becomes
 * a MentionSequence naming its contact.
 */
public final class SuggestionAdapter extends BaseAdapter implements Filterable {
    public List<SuggestionItem> suggestions;
    public final ImageDecoderManager imageDecoder;
    public final FetchHost fetchHost;
    public ContactSuggestionController controller;

    public SuggestionAdapter(List<SuggestionItem> suggestions, ImageDecoderManager imageDecoder, FetchHost fetchHost, ContactSuggestionController controller) {
        this.suggestions = suggestions;
        this.imageDecoder = imageDecoder;
        this.fetchHost = fetchHost;
        this.controller = controller;
    }

    public void setSuggestions(List suggestions) {
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return suggestions.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(suggestions.get(position).name);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = constraint;
                return results;
            }

            /** Runs on the main thread, where the controller shows and sends. */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint == null) {
                    return;
                }
                String token = constraint.toString();
                if (token.startsWith("#")) {
                    controller.requestSuggestions(token.substring(1), 1, false);
                } else if (token.startsWith("@")) {
                    controller.requestSuggestions(token.substring(1), 0, false);
                } else {
                    controller.requestSuggestions(token, 0, false);
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                SuggestionItem item = (SuggestionItem) resultValue;
                MentionRange mention = new MentionRange((short) 0, (short) item.name.length(), item.id);
                return new MentionSequence(item.name, Collections.singletonList(mention));
            }
        };
    }
}
