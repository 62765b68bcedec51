/*
 * Wraps any adapter set on the grid in HeaderAdapter, which puts each header in its own row ahead
 * of the real cells. A header takes a full row of positions: the row's first cell is a HeaderRow
 * holding it, and the rest are invisible fillers at the row's height. Adding a header after an
 * adapter is set wraps the stored adapter again, rebuilding the positions. HeaderRow widens the
 * header to the grid's inner width so it spans all columns.
 */
package com.zallalio.dalnoria.detailrecipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header views above its cells; each header takes a whole row, and the other
 * cells of that row stay empty at the header's height.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final ArrayList<View> headers = new ArrayList<View>();
	/**
	 * The caller's unwrapped adapter, kept so addHeaderView can wrap it again.
	 */
	private ListAdapter original;

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View header) {
		headers.add(header);
		if (original != null) {
			setAdapter(original);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		original = adapter;
		super.setAdapter(new HeaderAdapter(adapter));
	}

	private int columns() {
		// Keeps the column count at least 1, so headerCells and position / columns never work with
		// zero.
		return Math.max(getNumColumns(), 1);
	}

	/**
	 * Lays the header rows before the wrapped adapter's cells.
	 */
	private class HeaderAdapter extends BaseAdapter {

		private final ListAdapter cells;

		HeaderAdapter(ListAdapter cells) {
			this.cells = cells;
			// Forwards the wrapped adapter's changes, so the grid recounts positions.
			cells.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		private int headerCells() {
			// Example: 2 headers in a 3-column grid take positions 0 to 5, and the wrapped
			// adapter's cell 0 sits at position 6.
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCells() + cells.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCells() ? null : cells.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Header rows and fillers are never enabled, so they cannot be clicked.
			return position >= headerCells() && cells.isEnabled(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCells()) {
				// convertView is not passed on, because a recycled header row or filler is not a
				// view the wrapped adapter made.
				return cells.getView(position - headerCells(), null, parent);
			}
			// With 3 columns, position 3 returns header 1's row itself, while positions 4 and 5
			// get fillers.
			final HeaderRow row = (HeaderRow) headerRow(position / columns());
			if (position % columns() == 0) {
				return row;
			}
			View filler = new View(getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// Width comes from the spec, and height is copied from the header row, so the
					// fillers match the header's height.
					setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), row.getMeasuredHeight());
				}
			};
			filler.setVisibility(View.INVISIBLE);
			return filler;
		}

		private View headerRow(int index) {
			View header = headers.get(index);
			// A wrapped header keeps its HeaderRow. Reusing that row avoids adding a view that
			// already has a parent, which addView would reject.
			if (header.getParent() instanceof HeaderRow) {
				return (View) header.getParent();
			}
			HeaderRow row = new HeaderRow(getContext());
			row.addView(header);
			return row;
		}
	}

	/**
	 * Holds one header and measures it at the grid's full inner width.
	 */
	private class HeaderRow extends FrameLayout {

		HeaderRow(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The grid's width minus its side padding, forced as an exact width so the header
			// spans every column.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
					- GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}
