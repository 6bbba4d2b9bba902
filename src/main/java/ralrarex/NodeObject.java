package ralrarex;

//********************NODE OBJECT***************************************
//Variables and methods used for define the nodes of the hierarchy. 
//Any node must have a name and a id for the identifying. The nodes
//can be just a representation of the abstract entity (btach or incr) or they can be
//a representation of the database instance of a subcharacteriisc or an entity
//Thus we need an ID and a KIND, and a level to help at the expanding
public class NodeObject{
        /**
         * Fields a shorter constructor leaves unset keep these defaults: empty name and id, kind 0
         * and level 0.
         */
        private String name="";
        private String id="";
        private int kind=0;
        private int level=0;
        public NodeObject() {
        }
        public NodeObject(String value_name,String value_id){
                name=value_name;
                id=value_id;
        }
        public NodeObject(String value_name,String value_id, int value_kind){
                name=value_name;
                id=value_id;
                kind=value_kind;
        }
        /**
         * This is the only constructor that sets level; the others leave it at 0.
         */
        public NodeObject(String value_name,String value_id, int value_kind, int value_level){
                name=value_name;
                id=value_id;
                kind=value_kind;
                level=value_level;
        }


        public String getName(){
                return name;
        }
        public String getId(){
                return id;
        }
        public int getKind(){
                return kind;
        }
        public int getLevel(){
                return level;
        }
        public void setName(String value_name){
                name=value_name;
        }
        public void setId(String value_id){
                id=value_id;
        }
        public void setKind(int value_kind){
                kind=value_kind;
        }
        public void setLevel(int value_level){
                level=value_level;
        }
        /**
         * Anything that renders the node through toString, such as a tree cell, shows only the
         * name, so id, kind and level stay hidden from the user.
         */
        public String toString(){
                return name;
        }



}
