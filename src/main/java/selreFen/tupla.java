package selreFen;

/**
 * Holds one named metric entry: its metric name, id and kind, plus a value that stays null until
 * setValue is called; the id and kind can only be set through the constructor.
 */
public class tupla{
	
	private String name;
	private String metricName;
	private String metricId;
	private String value;
	private String metricKind;
			
	public tupla(String tuplaName,String aMetricName,String aMetricId,String aKind){
		this.name = tuplaName;
		this.metricName = aMetricName;
		this.metricId= aMetricId;
		this.metricKind=aKind;
		
	}
	
	
	public String getName() {
		return name;
	}
	public String getMetricName() {
		return metricName;
	}
	public String getMetricId() {
		return metricId;
	}
	
	public String getMetricKind() {
		return metricKind;
	}

	public String getValue() {
		return value;
	}
	
		public void setValue (String newValue) {
		this.value = newValue;
	}
	public void setName(String newName) {
		name=newName;
	}
	public void setMetricName(String newMetricName) {
		metricName=newMetricName;
	
	}
}
