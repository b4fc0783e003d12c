#!/usr/bin/env bash
# Links src/main/res and the npm packages' fonts and images into target/btp.apk,
# each resource with the id that R.java gives it.
# Usage: link-resources.sh ANDROID_ALL_JAR ANDROIDX_TEST_MONITOR_AAR
set -euo pipefail
cd "$(dirname "$0")"
r=src/main/java/fr/garnenex/btp/R.java
bundled=target/bundled-res
rm -rf "$bundled" && mkdir -p "$bundled/raw" "$bundled/drawable"

# Stable ids from R.java: "fr.garnenex.btp:TYPE/NAME = 0xVALUE", a style with . for _.
awk '/ class [a-z]+ \{/ { type = $5 }
  / static int / { name = $4; if (type == "style") gsub("_", ".", name)
    printf "fr.garnenex.btp:%s/%s = 0x%x\n", type, name, $6 }' "$r" > target/stable-ids.txt

# Bundled assets: a file's name is its path under node_modules, lower-cased, / as _,
# other characters than a-z, 0-9 and _ dropped, no extension; R's name ends with
# _node_modules_ and that name.
npm install --legacy-peer-deps --ignore-scripts --no-audit --no-fund
declare -A wanted
for name in $(grep -o '__node_modules_[a-z0-9_]*' "$r"); do wanted[${name##*_node_modules_}]=$name; done
for package in $(node -p 'Object.keys(require("./package.json").dependencies).join(" ")'); do
  while IFS= read -r file; do
    name=${file#node_modules/}; name=${name%.*}; name=${name,,}; name=${name//\//_}; name=${name//[^a-z0-9_]/}
    if [[ -n ${wanted[$name]:-} ]]; then
      if [[ $file == *.ttf ]]; then type=raw; else type=drawable; fi
      cp "$file" "$bundled/$type/${wanted[$name]}.${file##*.}"
    fi
  done < <(find "node_modules/$package" -name '*.ttf' -o -name '*.png')
done

aapt2 compile --dir src/main/res -o target/res.zip
aapt2 compile --dir "$bundled" -o target/bundled-res.zip
aapt2 link --manifest src/main/AndroidManifest.xml -I "$1" --stable-ids target/stable-ids.txt \
  -o target/btp.apk target/res.zip target/bundled-res.zip

# Robolectric's androidx.test:monitor comes as an AAR: its classes go on the tests' class path.
unzip -p "$2" classes.jar > target/monitor-classes.jar
